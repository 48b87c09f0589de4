/*
 * Volley image callback for one page of the photo pager: on a bitmap it reveals the pager, and the
 * page counter when there are several URLs, then fills its own PhotoView. On failure it logs,
 * hides the spinner and shows a toast. It reaches the activity's views through the adapter's
 * activity field.
 */
package com.quavitra.skin.ui.activity;

import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;

import uk.co.senab.photoview.PhotoView;

/*package*/ class PhotoLoadCallback implements ImageLoader.ImageListener {

    final PhotoPagerAdapter adapter;

    final PhotoView photoView;

    PhotoLoadCallback(PhotoPagerAdapter adapter,PhotoView photoView) {
        this.adapter = adapter;
        this.photoView = photoView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean silent) {
        // A call without a bitmap is skipped, leaving the spinner and the hidden pager as they
        // were until a later call brings one.
        if(response.getBitmap() != null) {
            adapter.activity.progressBar.setVisibility(View.GONE);
            adapter.activity.viewPager.setVisibility(View.VISIBLE);

            // A single photo needs no counter, so the page number stays hidden unless there are at
            // least two URLs.
            if(adapter.activity.photoUrls.size()>1){
                adapter.activity.pageNumberText.setVisibility(View.VISIBLE);
            }

            photoView.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ACT_PhotoDetail.TAG, "Image Load Error: " + error.getMessage());
        // Only the spinner is hidden here; the pager stays invisible unless another page has
        // loaded.
        adapter.activity.progressBar.setVisibility(View.GONE);

        ToastUtil.showToast(adapter.activity, R.string.request_failure);

    }

}
