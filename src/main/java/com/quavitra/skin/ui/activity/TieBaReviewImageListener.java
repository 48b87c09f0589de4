/*
 * Puts a Volley-loaded image into ACT_TieBaReview's head image view; load errors are ignored.
 */
package com.quavitra.skin.ui.activity;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class TieBaReviewImageListener implements ImageLoader.ImageListener {
	final ACT_TieBaReview activity;
	
	TieBaReviewImageListener(ACT_TieBaReview act){
		activity=act;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isNow) {
		// Only a null container is skipped; otherwise its bitmap is set as given.
		if(imageContainer!=null)
			activity.headImage.setImageBitmap(imageContainer
					.getBitmap());
	}

	@Override
	public void onErrorResponse(VolleyError error) {	}
	
}
