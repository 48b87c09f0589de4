package com.quavitra.skin.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdatePasswordErrorListener implements Response.ErrorListener {
	final ACT_UpdatePassword activity;	
	
	UpdatePasswordErrorListener(ACT_UpdatePassword act){
		activity=act;
	}

	/**
	 * Network errors are swallowed here with no message to the user.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
	}
	
}
