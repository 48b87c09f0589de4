package com.quavitra.skin.ui.receiver;

import android.widget.ImageView;

import com.a.a.a.s;
import com.a.a.a.t;
import com.a.a.aa;

class ImageLoadCallback implements t {

    final ThumbnailAdapter adapter;
    final ImageView imageView;

    ImageLoadCallback(ThumbnailAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void a(s response, boolean isImmediate) {
        if (response != null) {
            imageView.setImageBitmap(response.a());
        }
    }

    @Override
    public void a(aa error) {

    }
}
