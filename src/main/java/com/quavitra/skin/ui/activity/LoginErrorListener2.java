package com.quavitra.skin.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener2 implements Response.ErrorListener {
	final ACT_Login activity;
	
	LoginErrorListener2(ACT_Login act){
		activity=act;
	}

	/**
	 * Network errors are ignored here with no message.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {	
	}	
}
