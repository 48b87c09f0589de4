/*
 * Closes the ACT_BigPhoto screen on any tap on the photo, whatever the tap coordinates.
 */
package com.quavitra.skin.ui.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class BigPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	final ACT_BigPhoto activity;
	
	BigPhotoTapListener(ACT_BigPhoto act){
		activity=act;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		activity.finish();
	}
	
}
