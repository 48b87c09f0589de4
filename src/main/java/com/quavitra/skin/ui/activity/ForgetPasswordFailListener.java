package com.quavitra.skin.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ForgetPasswordFailListener implements Response.ErrorListener {
	final ACT_ForgetPassword activity;
	
	ForgetPasswordFailListener(ACT_ForgetPassword act){
		activity=act;
	}

	/**
	 * Failures are dropped silently; nothing is shown to the user.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {	
	}	
}
