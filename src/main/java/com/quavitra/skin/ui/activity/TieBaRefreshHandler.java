/*
 * Pull-to-refresh handler for ACT_TieBa that decides when a pull may start and restarts loading
 * from the first page.
 */
package com.quavitra.skin.ui.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class TieBaRefreshHandler implements PtrHandler {
    final ACT_TieBa activity;
    TieBaRefreshHandler(ACT_TieBa act) {
        this.activity = act;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View contentView, View header) {
        // Uses activity.listView rather than the passed content view, so a pull starts only when
        // that list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Marks a refresh so the response handler replaces the list, and resets paging to
        // pageIndex -1 with hasMore true before loading.
        activity.isRefreshing = true;
        activity.pageIndex = -1;
        activity.hasMore = true;
        activity.loadTieBaList();
    }
}
