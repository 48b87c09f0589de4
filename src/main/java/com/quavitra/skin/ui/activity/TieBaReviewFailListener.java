package com.quavitra.skin.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TieBaReviewFailListener implements Response.ErrorListener {
	final ACT_TieBaReview activity;
	
	TieBaReviewFailListener(ACT_TieBaReview act){
		activity=act;
	}

	/**
	 * Failures are dropped silently; the screen keeps whatever it already shows.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
	}
	
}
