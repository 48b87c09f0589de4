package com.quavitra.skin.ui.activity;

import android.support.v4.view.ViewPager;

/*package*/ class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ACT_PhotoDetail activity;

    PageChangeListener(ACT_PhotoDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        activity.updatePageNumber(arg0 + 1);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}
