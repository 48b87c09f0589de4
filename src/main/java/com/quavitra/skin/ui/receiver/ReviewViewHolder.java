/*
 * Holds the four text views of one comment row so ReviewAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.quavitra.skin.ui.receiver;

import android.widget.TextView;

class ReviewViewHolder {
    final ReviewAdapter reviewAdapter;
    TextView username;
    TextView content;
    TextView targetUsername;
    TextView targetContent;

    ReviewViewHolder(ReviewAdapter reviewAdapter) {
        this.reviewAdapter = reviewAdapter;
    }
}
