package com.quavitra.skin.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class PhotoGridClickListener implements AdapterView.OnItemClickListener {
	final ACT_TieBaReview activity;
	final ArrayList photos;
	
	PhotoGridClickListener(ACT_TieBaReview act,ArrayList p){
		activity=act;
		photos=p;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// Every tap opens the detail screen with the full list under "photo" and the tapped
		// position under "position".
		Intent i = new Intent(activity, ACT_PhotoDetail.class);
		i.putStringArrayListExtra("photo",photos);
		i.putExtra("position", pos);
		activity.startActivity(i);
	}
}
