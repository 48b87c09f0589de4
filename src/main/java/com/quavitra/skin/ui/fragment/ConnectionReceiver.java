/*
 * Mirrors GATT connect and disconnect broadcasts into HomeFragment's status text. On disconnect it
 * also closes the shared DeviceManager. The connect_fail text it sets is the exact value that
 * HomeFragment's click handler checks before allowing a reconnect.
 */
package com.quavitra.skin.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavitra.skin.R;

class ConnectionReceiver extends BroadcastReceiver{
    final HomeFragment fragment;

    ConnectionReceiver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.quavitra.skin.service.ACTION_GATT_CONNECTED".equals(action)) {
            fragment.setStateText(R.string.connect_succ);
        } else if ("com.quavitra.skin.service.ACTION_GATT_DISCONNECTED".equals(action)) {
            fragment.setStateText(R.string.connect_fail);
            fragment.deviceManager.close();
        }
    }
}
