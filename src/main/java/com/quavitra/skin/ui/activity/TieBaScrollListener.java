/*
 * Loads the next ACT_TieBa page once the user has scrolled to the end of the list and scrolling
 * has come to rest.
 */
package com.quavitra.skin.ui.activity;

import android.widget.AbsListView;

class TieBaScrollListener implements AbsListView.OnScrollListener {
    final ACT_TieBa activity;
    TieBaScrollListener(ACT_TieBa act) {
        this.activity = act;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstItemPosition, int visibleItemCount, int totalItemCount) {
        // The last item is visible when first plus visible equals total, e.g. 5 + 5 = 10; the
        // total check keeps an empty list from counting.
        if (firstItemPosition + visibleItemCount == totalItemCount && totalItemCount > 0) {
            activity.isLoadingMore = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The load waits for the idle state and is skipped while another load runs or after the
        // last page; the flag is reset either way, so the next load needs another scroll to the
        // end.
        if (activity.isLoadingMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (!activity.isLoading && activity.hasMore) {
                activity.loadTieBaList();
            }
            activity.isLoadingMore = false;
        }
    }
}
