package com.quavitra.skin.ui.activity;

import android.util.Log;
import android.view.View;

import com.a.a.a.s;
import com.a.a.a.t;
import com.a.a.aa;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;

import uk.co.senab.photoview.PhotoView;

/*package*/ class PhotoLoadCallback implements t {

    final PhotoPagerAdapter adapter;

    final PhotoView photoView;

    PhotoLoadCallback(PhotoPagerAdapter adapter,PhotoView photoView) {
        this.adapter = adapter;
        this.photoView = photoView;
    }

    @Override
    public void a(s response,boolean silent) {
        if(response.a() != null) {
            adapter.activity.progressBar.setVisibility(View.GONE);
            adapter.activity.viewPager.setVisibility(View.VISIBLE);

            if(adapter.activity.photoUrls.size()>1){
                adapter.activity.pageNumberText.setVisibility(View.VISIBLE);
            }

            photoView.setImageBitmap(response.a());
        }
    }

    @Override
    public void a(aa error) {
        Log.e(ACT_PhotoDetail.TAG, "Image Load Error: " + error.getMessage());
        adapter.activity.progressBar.setVisibility(View.GONE);

        ToastUtil.show(adapter.activity, R.string.request_failure);

    }

}
