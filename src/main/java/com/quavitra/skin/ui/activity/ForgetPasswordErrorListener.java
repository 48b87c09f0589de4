/*
 * Volley error callback for the forgotten-password screen. It is built from the activity alone, so
 * unlike ForgetPasswordFailListener it has no loading dialog to close.
 */
package com.quavitra.skin.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;

class ForgetPasswordErrorListener implements Response.ErrorListener {
	final ACT_ForgetPassword activity;
	
	ForgetPasswordErrorListener(ACT_ForgetPassword act){
		activity=act;
	}

	/**
	 * Errors show a failure message.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showToast(activity, R.string.request_failure);
	}	
}
