/*
 * Volley success callback that logs the JSON reply and passes it to ACT_TieBaReview.parseReplies,
 * which does all the parsing; it behaves the same as TieBaReviewResponseHandler.
 */
package com.quavitra.skin.ui.activity;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class TieBaReviewDataHandler implements Response.Listener {
	final ACT_TieBaReview activity;
	
	TieBaReviewDataHandler(ACT_TieBaReview act){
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
