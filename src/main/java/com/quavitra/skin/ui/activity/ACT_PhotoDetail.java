/*
 * Shows a swipeable pager of photos whose addresses arrive in the launching intent's "photo"
 * string list, opening at the index given by "position". The shared Volley image loader is fetched
 * before the adapter is built. A page-change listener keeps the "n/total" label in step with the
 * pager. The pager's lock state is restored from the saved bundle when one exists.
 */
package com.quavitra.skin.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.common.net.RequestManager;
import com.quavitra.skin.R;
import com.quavitra.skin.ui.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ACT_PhotoDetail extends BaseActivity {
	
	public static final String TAG = ACT_PhotoDetail.class.getSimpleName();
	
	ViewPager viewPager;
	ProgressBar progressBar;
	TextView pageNumberText;
	
	ImageLoader imageLoader;
	
	/**
	 * Replaced in onCreate by the intent's list; its size is the total shown in the page label.
	 */
	List<String> photoUrls = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_detail);
		
		photoUrls = getIntent().getStringArrayListExtra("photo");
		// A zero-based page index; without the extra it defaults to 1, which is the second photo.
		int position = getIntent().getIntExtra("position", 1);

		progressBar = (ProgressBar) findViewById(R.id.pb_act_photo_detail);
		pageNumberText = (TextView) findViewById(R.id.tv_photo_detail_number);
		viewPager = (HackyViewPager) findViewById(R.id.view_pager);
		imageLoader = RequestManager.getInstance(this).getImageLoader();
		viewPager.setAdapter(new PhotoPagerAdapter(this));
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		// The label is set directly for the opening page and is one-based: position 0 of 5 photos
		// reads "1/5".
		updatePageNumber(position + 1);
		viewPager.setCurrentItem(position);
		
		if (savedInstanceState != null) {
			boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
			((HackyViewPager) viewPager).setLocked(isLocked);
		}
	}
	
	final void updatePageNumber(int number) {
		pageNumberText.setText(number + "/" + photoUrls.size());
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

}
