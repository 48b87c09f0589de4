package com.quavitra.skin.ui.activity;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ProductImageLoadListener implements ImageLoader.ImageListener {
	final Activity_ProductDetail activity;
	
	ProductImageLoadListener(Activity_ProductDetail act){
		activity=act;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// A response without a bitmap is skipped, leaving the current header image in place.
		if (response!=null && response.getBitmap()!=null){
			activity.headImage.setImageBitmap(response.getBitmap());
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {	
	}
	
}
