/*
 * Caches the four child views of one shop row so MallAdapter can rebind it without calling
 * findViewById again.
 */
package com.quavitra.skin.ui.receiver;

import android.widget.ImageView;
import android.widget.TextView;

class MallViewHolder {
    final MallAdapter mallAdapter;
    ImageView image;
    TextView title;
    TextView price;
    TextView type;

    MallViewHolder(MallAdapter mallAdapter) {
        this.mallAdapter = mallAdapter;
    }
}
