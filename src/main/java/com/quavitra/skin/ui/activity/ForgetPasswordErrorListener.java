package com.quavitra.skin.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ForgetPasswordErrorListener implements Response.ErrorListener {
	final ACT_ForgetPassword activity;
	
	ForgetPasswordErrorListener(ACT_ForgetPassword act){
		activity=act;
	}

	/**
	 * Errors are ignored here: no toast and no state change.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {	
	}	
}
