/*
 * Click handler for banner images that opens the recommended-commodity activity using the
 * adapter's context, whichever banner was tapped.
 */
package com.quavitra.skin.ui.receiver;

import android.view.View;

import com.quavitra.skin.ui.activity.ACT_RecommendCommodity;

class BannerClickListener implements View.OnClickListener {

    final BannerAdapter adapter;

    BannerClickListener(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ACT_RecommendCommodity.start(adapter.context);
    }
}
