/*
 * A Volley listener that places a loaded bitmap into one ImageView for ThumbnailAdapter. On a
 * cache miss, Volley may call onResponse first with a container whose bitmap is null, then again
 * once the image loads. Errors are ignored, so the view stays blank.
 */
package com.quavitra.skin.ui.receiver;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImageLoadCallback implements ImageLoader.ImageListener {

    final ThumbnailAdapter adapter;
    final ImageView imageView;

    ImageLoadCallback(ThumbnailAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response != null) {
            imageView.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
