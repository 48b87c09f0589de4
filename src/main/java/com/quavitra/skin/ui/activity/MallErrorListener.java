/*
 * Handles a failed goods request for ACT_Mall. It hides the progress bar and shows a failure
 * message, and leaves the list view's visibility unchanged.
 */
package com.quavitra.skin.ui.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;

class MallErrorListener implements Response.ErrorListener {
	final ACT_Mall activity;
	
	MallErrorListener(ACT_Mall act){
		activity=act;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.progressBar.setVisibility(View.GONE);
		ToastUtil.showToast(activity, R.string.request_failure);
	}
	
}
