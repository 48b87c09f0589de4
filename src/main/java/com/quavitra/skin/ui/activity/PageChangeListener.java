/*
 * Turns the ViewPager's zero-based page selection into a one-based page number on the photo detail
 * activity; the scroll callbacks are left empty.
 */
package com.quavitra.skin.ui.activity;

import android.support.v4.view.ViewPager;

/*package*/ class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ACT_PhotoDetail activity;

    PageChangeListener(ACT_PhotoDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is shown as page 1.
        activity.updatePageNumber(position + 1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
