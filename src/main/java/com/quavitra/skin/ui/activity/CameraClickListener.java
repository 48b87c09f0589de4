/*
 * Forwards each click on its view to ACT_TiebaSend.onCameraClick, so the send screen owns the
 * camera handling.
 */
package com.quavitra.skin.ui.activity;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
	final ACT_TiebaSend activity;
	
	CameraClickListener(ACT_TiebaSend act){
		activity=act;
	}

	@Override
	public void onClick(View view) {
		activity.onCameraClick();
	}
	
}
