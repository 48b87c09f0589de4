/*
 * Receiver owned by ACT_TieBa that reacts only to the com.quavitra.skin.ACTION_REVIEW action,
 * asking its pull-to-refresh layout to start a refresh; every other action is ignored.
 */
package com.quavitra.skin.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReviewBroadcastReceiver extends BroadcastReceiver {
    final ACT_TieBa activity;

    ReviewBroadcastReceiver(ACT_TieBa act) {
        super();
        this.activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.quavitra.skin.ACTION_REVIEW".equals(action)) {
            activity.refreshLayout.autoRefresh();
        }
    }
}
