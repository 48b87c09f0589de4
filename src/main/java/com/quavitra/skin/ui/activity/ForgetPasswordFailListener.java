/*
 * Volley error callback for a forgotten-password request shown with a loading dialog.
 */
package com.quavitra.skin.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.util.LoadingDialog;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;

class ForgetPasswordFailListener implements Response.ErrorListener {
	final ACT_ForgetPassword activity;
	final LoadingDialog dialog;
	
	ForgetPasswordFailListener(ACT_ForgetPassword act,LoadingDialog d){
		activity=act;
		dialog=d;
	}

	/**
	 * Failures close the dialog and show a failure message.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		// The dialog is dismissed before the toast, matching ForgetPasswordResponseHandler, which
		// also dismisses first on the success path.
		dialog.dismiss();
		ToastUtil.showToast(activity, R.string.request_failure);
	}	
}
