/*
 * Volley success callback that logs the JSON reply and passes it to ACT_TieBaReview.parseReplies;
 * it behaves the same as TieBaReviewDataHandler.
 */
package com.quavitra.skin.ui.activity;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class TieBaReviewResponseHandler implements Response.Listener {
	final ACT_TieBaReview activity;
	
	TieBaReviewResponseHandler(ACT_TieBaReview act){
		activity=act;
	}

	@Override
	public void onResponse(Object obj) {
		handleResponse((JSONObject)obj);
	}
	
	public void handleResponse(JSONObject jsonObject){
		Log.i(ACT_TieBaReview.TAG, jsonObject.toString());
		activity.parseReplies(jsonObject);
	}
	
}
