package com.quavitra.skin.ui.activity;

class TieBaReviewImageListener implements com.a.a.a.t {
	final ACT_TieBaReview activity;
	
	TieBaReviewImageListener(ACT_TieBaReview act){
		activity=act;
	}

	@Override
	public void a(com.a.a.a.s imageContainer, boolean isNow) {
		// A null container is skipped; otherwise its bitmap goes into the header image.
		if(imageContainer!=null)
			activity.headImage.setImageBitmap(imageContainer
					.a());
	}

	@Override
	public void a(com.a.a.aa error) {	}
	
}
