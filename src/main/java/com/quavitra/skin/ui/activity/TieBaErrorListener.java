/*
 * Volley error handler for ACT_TieBa list requests that ends whichever loading indicator is active
 * and then toasts request_failure.
 */
package com.quavitra.skin.ui.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;

class TieBaErrorListener implements Response.ErrorListener {
    final ACT_TieBa activity;
    TieBaErrorListener(ACT_TieBa act) {
        this.activity = act;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A pull-to-refresh load is closed through the refresh layout and its flag cleared; any
        // other load was shown by the progress bar, which is hidden instead.
        if (activity.isRefreshing) {
            activity.isRefreshing = false;
            activity.refreshLayout.refreshComplete();
        } else {
            activity.progressBar.setVisibility(View.GONE);
        }
        ToastUtil.showToast(activity, R.string.request_failure);
    }
}
