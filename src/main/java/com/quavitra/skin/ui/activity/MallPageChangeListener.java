/*
 * Drives the mall banner's ViewPager by posting messages to ACT_Mall's handler and updating the
 * page indicator.
 */
package com.quavitra.skin.ui.activity;

import android.os.Message;
import android.support.v4.view.ViewPager;

class MallPageChangeListener implements ViewPager.OnPageChangeListener {
	final ACT_Mall activity;
	
	MallPageChangeListener(ACT_Mall act){
		activity=act;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Message 4 carries the new page position in arg1. The indicator index wraps by banner
		// count: position 7 with 3 banners selects indicator 1.
		activity.handler.sendMessage(Message.obtain(activity.handler, 4,
				position, 0));
		activity.selectIndicator(position % activity.bannerItems.size());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Idle (0) queues message 1 after 3000 ms, and dragging (1) sends message 2 at once;
		// settling is ignored.
		switch (state) {
		case 0:
			activity.handler.sendEmptyMessageDelayed(1, 3000);
			break;
		case 1:
			activity.handler.sendEmptyMessage(2);
			break;
		}
	}
	
}
