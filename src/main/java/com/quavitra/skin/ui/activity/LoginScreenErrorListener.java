/*
 * The error side of the login request, paired with LoginScreenResponseHandler through the same
 * LoadingDialog. Volley calls it when the request fails. Closing the dialog here keeps it from
 * staying on screen after a failed attempt.
 */
package com.quavitra.skin.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.util.LoadingDialog;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;

class LoginScreenErrorListener implements Response.ErrorListener {
	final ACT_Login activity;
	final LoadingDialog dialog;
	
	LoginScreenErrorListener(ACT_Login act,LoadingDialog d){
		activity=act;
		dialog=d;
	}

	/**
	 * Network errors close the dialog and show a failure message.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		dialog.dismiss();
		ToastUtil.showToast(activity, R.string.request_failure);
	}	
}
