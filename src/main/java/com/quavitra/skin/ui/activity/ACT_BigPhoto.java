/*
 * Shows one image full screen in a zoomable PhotoView: the file path comes from the "photo" intent
 * extra and is decoded with BitmapFactory, and taps on the photo go to BigPhotoTapListener, which
 * is built with this activity.
 */
package com.quavitra.skin.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.quavitra.skin.R;

import uk.co.senab.photoview.PhotoView;

public class ACT_BigPhoto extends BaseActivity {

    private PhotoView photoView;

    private void initViews() {
        photoView = (PhotoView) findViewById(R.id.iv_photo);

        String photoPath = getIntent().getStringExtra("photo");
        // decodeFile returns null for a file it cannot read or decode, which leaves the view
        // empty.
        photoView.setImageBitmap(BitmapFactory.decodeFile(photoPath));
        photoView.setOnPhotoTapListener(new BigPhotoTapListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_photo);
        initViews();
    }
}
