package com.quavitra.skin.ui.view;

import com.a.a.a.s;
import com.a.a.a.t;
import com.a.a.aa;

class ImageLoadCallback implements t {

    final ItemView itemView;

    ImageLoadCallback(ItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void a(aa volleyError) {

    }

    @Override
    public void a(s response, boolean isImmediate) {
        // Only a non-null response replaces the item view's head image.
        if (response != null) {
            itemView.headImage.setImageBitmap(response.a());
        }
    }
}
