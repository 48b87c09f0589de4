package com.quavitra.skin.ui.activity;

import android.util.Log;

import org.json.JSONObject;

class TieBaReviewResponseHandler implements com.a.a.v {
	final ACT_TieBaReview activity;
	
	TieBaReviewResponseHandler(ACT_TieBaReview act){
		activity=act;
	}

	@Override
	public void a(Object obj) {
		// The response must be a JSONObject; any other type throws ClassCastException.
		handleResponse((JSONObject)obj);
	}
	
	public void handleResponse(JSONObject jsonObject){
		Log.i(ACT_TieBaReview.TAG, jsonObject.toString());
		activity.parseReplies(jsonObject);
	}
	
}
