package com.quavitra.skin.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;

class TieBaReviewFailListener implements Response.ErrorListener {
	final ACT_TieBaReview activity;
	
	TieBaReviewFailListener(ACT_TieBaReview act){
		activity=act;
	}

	/**
	 * Failures show a failure message; the screen keeps whatever it already shows.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showToast(activity, R.string.request_failure);
	}
	
}
