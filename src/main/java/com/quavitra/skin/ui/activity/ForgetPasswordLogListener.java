/*
 * Volley success callback that only writes the JSON reply to the log under ACT_ForgetPassword.TAG,
 * with no change to the screen.
 */
package com.quavitra.skin.ui.activity;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class ForgetPasswordLogListener implements Response.Listener {
	final ACT_ForgetPassword activity;
	
	ForgetPasswordLogListener(ACT_ForgetPassword act){
		activity=act;
	}

	@Override
	public void onResponse(Object obj) {
		// The raw Object is cast to JSONObject, so the request it is attached to must deliver a
		// JSONObject.
		logResponse((JSONObject)obj);
	}
	
	public void logResponse(JSONObject jsonObject){
		Log.i(ACT_ForgetPassword.TAG, jsonObject.toString());
	}	
}
