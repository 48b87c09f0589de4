/*
 * Handles taps in the send screen's photo grid, choosing between picking a photo and viewing one.
 */
package com.quavitra.skin.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SendPhotoClickListener implements AdapterView.OnItemClickListener {
	final ACT_TiebaSend activity;
	
	SendPhotoClickListener(ACT_TiebaSend act){
		activity=act;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long id) {
		// The last imagePaths entry is the picker slot. With 3 entries, position 2 opens the photo
		// dialog, while positions 0 and 1 open their path in ACT_BigPhoto.
		if (pos==activity.imagePaths.size()-1){
			activity.showPhotoSelectDialog();
		} else {
			Intent i = new Intent(activity,ACT_BigPhoto.class);
			i.putExtra("photo", activity.imagePaths.get(pos));
			activity.startActivity(i);
		}	
	}
	
}
