package com.quavitra.skin.ui.activity;

import android.view.View;

class BigPhotoTapListener implements uk.co.senab.photoview.j {
	final ACT_BigPhoto activity;
	
	BigPhotoTapListener(ACT_BigPhoto act){
		activity=act;
	}

	/**
	 * Any tap on the photo, wherever it lands, closes the activity.
	 */
	@Override
	public void a(View view, float x, float y) {
		activity.finish();
	}
	
}
