/*
 * Forwards a click on its view to the ACT_TiebaSend activity's onGalleryClick; the listener holds
 * that activity for its whole lifetime.
 */
package com.quavitra.skin.ui.activity;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
	final ACT_TiebaSend activity;
	
	GalleryClickListener(ACT_TiebaSend act){
		activity=act;
	}

	@Override
	public void onClick(View view) {
		// This click opens the gallery handler; it sends nothing.
		activity.onGalleryClick();
	}
	
}
