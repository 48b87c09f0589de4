/*
 * Routes a tap on the head dialog's gallery option to MeFragment.onGalleryClick, which opens the
 * picker and then dismisses the dialog.
 */
package com.quavitra.skin.ui.fragment;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {

    final MeFragment fragment;

    GalleryClickListener(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onGalleryClick();
    }
}
