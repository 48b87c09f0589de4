/*
 * Supplies one PhotoView page per URL in the activity's photoUrls list. Each page view is also its
 * own key object, which is why the identity check and direct removal work. Creating a page starts
 * an async load through the activity's ImageLoader, with a PhotoLoadCallback bound to that view,
 * and sets a tap listener that closes the activity.
 */
package com.quavitra.skin.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

/*package*/ class PhotoPagerAdapter extends PagerAdapter {

    final ACT_PhotoDetail activity;

    PhotoPagerAdapter(ACT_PhotoDetail activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Read on each call, so the count follows the activity's current list.
        return activity.photoUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPhotoView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * A new view is made for every instantiation; the image request is issued before the view is
     * added to the container.
     */
    public View createPhotoView(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());

        photoView.setOnPhotoTapListener(new PhotoTapListener(this));

        activity.imageLoader.get(activity.photoUrls.get(position),
                new PhotoLoadCallback(this, photoView));

        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        return photoView;
    }

}
