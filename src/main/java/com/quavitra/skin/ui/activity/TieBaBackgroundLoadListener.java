/*
 * Receives the downloaded ACT_TieBa background, shows it on the UI thread through
 * TieBaBackgroundRunnable, then saves it to a new file on the calling thread and records that path
 * under tieba_bg_path. TieBaListResponseHandler prefers that saved file to downloading the image
 * again.
 */
package com.quavitra.skin.ui.activity;

import android.graphics.Bitmap;

import com.common.util.BitmapCallback;
import com.quavitra.skin.util.BitmapFileUtils;
import com.quavitra.skin.util.ImageUtil;

class TieBaBackgroundLoadListener implements BitmapCallback {
    final TieBaListResponseHandler parent;
    TieBaBackgroundLoadListener(TieBaListResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onBitmap(final Bitmap bitmap) {
        parent.activity.runOnUiThread(new TieBaBackgroundRunnable(this, bitmap));
        String path = ImageUtil.newImagePath();
        BitmapFileUtils.saveBitmap(bitmap, path);
        parent.activity.prefs.put("tieba_bg_path", path);
    }
}
