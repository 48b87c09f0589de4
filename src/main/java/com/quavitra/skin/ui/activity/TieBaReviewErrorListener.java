/*
 * Volley error callback for ACT_TieBaReview requests, built from the activity alone with no dialog
 * to close.
 */
package com.quavitra.skin.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;

class TieBaReviewErrorListener implements Response.ErrorListener {
	final ACT_TieBaReview activity;
	
	TieBaReviewErrorListener(ACT_TieBaReview act){
		activity=act;
	}

	/**
	 * Request errors show a failure message; nothing is reset.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showToast(activity, R.string.request_failure);
	}
	
}
