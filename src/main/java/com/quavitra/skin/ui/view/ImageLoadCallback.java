/*
 * Volley image listener that puts a loaded bitmap into the head image of the ItemView it was built
 * with; error responses change nothing.
 */
package com.quavitra.skin.ui.view;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImageLoadCallback implements ImageLoader.ImageListener {

    final ItemView itemView;

    ImageLoadCallback(ItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response != null) {
            itemView.headImage.setImageBitmap(response.getBitmap());
        }
    }
}
