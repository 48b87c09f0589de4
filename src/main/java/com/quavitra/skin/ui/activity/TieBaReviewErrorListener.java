package com.quavitra.skin.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TieBaReviewErrorListener implements Response.ErrorListener {
	final ACT_TieBaReview activity;
	
	TieBaReviewErrorListener(ACT_TieBaReview act){
		activity=act;
	}

	/**
	 * Request errors are ignored: no message is shown and nothing is reset.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
	}
	
}
