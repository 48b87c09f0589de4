/*
 * Routes a click on its view to ACT_TieBa's onGalleryClick and does nothing else.
 */
package com.quavitra.skin.ui.activity;

import android.view.View;

class TieBaGalleryClickListener implements View.OnClickListener {
    final ACT_TieBa activity;
    TieBaGalleryClickListener(ACT_TieBa act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.onGalleryClick();
    }
}
