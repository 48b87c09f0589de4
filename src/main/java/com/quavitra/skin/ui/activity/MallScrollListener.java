package com.quavitra.skin.ui.activity;

import android.widget.AbsListView;

class MallScrollListener implements AbsListView.OnScrollListener {
	final ACT_Mall activity;
	
	MallScrollListener(ACT_Mall act){
		activity=act;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Flags reaching the bottom; the load waits until scrolling stops.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			activity.reachedBottom = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.reachedBottom && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
			// Loads only when not already loading and hasMore is still set; the flag is reset
			// either way.
			if (!activity.loading && activity.hasMore ){
				activity.loadGoods();
			}		
			activity.reachedBottom = false;
		}
	}
	
}
