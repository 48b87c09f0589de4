/*
 * Forwards a click to ACT_TieBa's onCameraClick, which holds the actual behaviour.
 */
package com.quavitra.skin.ui.activity;

import android.view.View;

class TieBaCameraClickListener implements View.OnClickListener {
    final ACT_TieBa activity;
    TieBaCameraClickListener(ACT_TieBa act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.onCameraClick();
    }
}
