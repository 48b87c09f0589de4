package com.quavitra.skin.ui.activity;

import android.support.v4.view.bo;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

/*package*/ class PhotoPagerAdapter extends bo {

    final ACT_PhotoDetail activity;

    PhotoPagerAdapter(ACT_PhotoDetail activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int a() {
        return activity.photoUrls.size();
    }

    @Override
    public Object a(ViewGroup container, int position) {
        return createPhotoView(container, position);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    public View createPhotoView(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());

        photoView.setOnPhotoTapListener(new PhotoTapListener(this));

        activity.imageLoader.a(activity.photoUrls.get(position),
                new PhotoLoadCallback(this, photoView));

        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        return photoView;
    }

}
