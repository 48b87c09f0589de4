package com.quavitra.skin.ui.activity;

import android.view.View;

class TieBaReloadClickListener implements View.OnClickListener {
    final ACT_TieBa activity;
    TieBaReloadClickListener(ACT_TieBa act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.prepareGalleryUri();
    }
}
