/*
 * Routes a tap on the head dialog's camera option to MeFragment.onCameraClick.
 */
package com.quavitra.skin.ui.fragment;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

    final MeFragment fragment;

    CameraClickListener(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onCameraClick();
    }
}
