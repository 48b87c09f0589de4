/*
 * Takes each float reading from the data broadcast and keeps only new peaks in DetectFragment. A
 * higher value is stored as maxValue, shown, mapped to indicator texts and uploaded. Any value not
 * above the peak starts the fragment's timer instead; when that timer finishes it clears the peak.
 */
package com.quavitra.skin.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DataReceiver extends BroadcastReceiver {
    final DetectFragment fragment;

    DataReceiver(DetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.quavitra.skin.service.ACTION_DATA_AVAILABLE".equals(action)) {
            // A missing extra yields 0, which the next check discards along with real zero
            // readings.
            float mValue = intent.getFloatExtra("com.quavitra.skin.service.EXTRA_DATA", 0);
            if(mValue==0){
                return;
            }
            if (mValue > fragment.maxValue) {
                fragment.maxValue = mValue;
                fragment.showPercent(mValue);
                fragment.updateIndicators(mValue);
                // The upload truncates the value, so 45.7 is sent as 45.
                fragment.uploadData((int) mValue);
            } else {
                // When this timer finishes, maxValue goes back to 0, so after a pause the next
                // reading counts as a new peak.
                fragment.timer.start();
            }
        }
    }
}
