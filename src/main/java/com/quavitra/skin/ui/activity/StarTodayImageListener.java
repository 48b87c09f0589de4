/*
 * Puts a loaded image into ACT_StarToday's headImage. Volley may report a null bitmap first while
 * the image loads, so only non-null bitmaps are applied; errors leave the current image.
 */
package com.quavitra.skin.ui.activity;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class StarTodayImageListener implements ImageLoader.ImageListener {
    final ACT_StarToday activity;
    StarTodayImageListener(ACT_StarToday act) {
        this.activity = act;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        if (imageContainer.getBitmap() != null) {
            activity.headImage.setImageBitmap(imageContainer.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
