package com.quavitra.skin.ui.activity;

import android.support.v4.view.dg;

/*package*/ class PageChangeListener implements dg {

    final ACT_PhotoDetail activity;

    PageChangeListener(ACT_PhotoDetail activity) {
        this.activity = activity;
    }

    @Override
    public void a(int arg0) {
        activity.updatePageNumber(arg0 + 1);
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    @Override
    public void b(int arg0) {

    }

}
