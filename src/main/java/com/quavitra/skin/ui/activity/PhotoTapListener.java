/*
 * Closes the photo detail activity when any photo is tapped, reaching it through the adapter's
 * activity field.
 */
package com.quavitra.skin.ui.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/*package*/ class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    final PhotoPagerAdapter adapter;

    PhotoTapListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        adapter.activity.finish();
    }

}
