/*
 * Keeps navigation inside the ACT_RecommendCommodity WebView: every link is loaded into the same
 * view, and returning true tells WebView the URL was handled here rather than by another app.
 */
package com.quavitra.skin.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommodityWebViewClient extends WebViewClient {
    final ACT_RecommendCommodity activity;
    CommodityWebViewClient(ACT_RecommendCommodity act) {
        this.activity = act;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
