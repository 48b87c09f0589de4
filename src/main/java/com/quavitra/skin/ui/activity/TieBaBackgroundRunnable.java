/*
 * Sets the given bitmap on ACT_TieBa's bgImage, reaching the activity through
 * TieBaBackgroundLoadListener and its TieBaListResponseHandler; it is posted with runOnUiThread so
 * the view changes on the UI thread.
 */
package com.quavitra.skin.ui.activity;

import android.graphics.Bitmap;

class TieBaBackgroundRunnable implements Runnable {
    final TieBaBackgroundLoadListener parent;
    final Bitmap bitmap;

    TieBaBackgroundRunnable(TieBaBackgroundLoadListener parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        parent.parent.activity.bgImage.setImageBitmap(bitmap);
    }
}
