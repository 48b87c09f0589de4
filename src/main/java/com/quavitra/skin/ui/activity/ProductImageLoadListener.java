package com.quavitra.skin.ui.activity;

class ProductImageLoadListener implements com.a.a.a.t {
	final Activity_ProductDetail activity;
	
	ProductImageLoadListener(Activity_ProductDetail act){
		activity=act;
	}

	@Override
	public void a(com.a.a.a.s response, boolean isImmediate) {
		// A null response is skipped, leaving the current header image in place.
		if (response!=null){
			activity.headImage.setImageBitmap(response.a());
		}
	}

	@Override
	public void a(com.a.a.aa error) {	
	}
	
}
