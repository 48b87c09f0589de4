package com.quavitra.skin.ui.activity;

import android.util.Log;

import org.json.JSONObject;

class TieBaReviewDataHandler implements com.a.a.v {
	final ACT_TieBaReview activity;
	
	TieBaReviewDataHandler(ACT_TieBaReview act){
		activity=act;
	}

	@Override
	public void a(Object obj) {
		handleResponse((JSONObject)obj);
	}
	
	/**
	 * Logs the raw response, then hands it to the activity to parse the replies.
	 */
	public void handleResponse(JSONObject jsonObject){
		Log.i(ACT_TieBaReview.TAG, jsonObject.toString());
		activity.parseReplies(jsonObject);
	}
	
}
