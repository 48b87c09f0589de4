/*
 * Opens ACT_CityList for the tapped province. It passes column 0 of the provinces row as
 * "provinceid" and column 1 as "provincename", which CityItemClickListener reads back.
 */
package com.quavitra.skin.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	final ACT_LocationProvince activity;
	
	ProvinceItemClickListener(ACT_LocationProvince p){
		activity=p;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		Intent intent = new Intent(activity.context, ACT_CityList.class);
		intent.putExtra("provinceid", activity.provinces[pos][0]);
		intent.putExtra("provincename", activity.provinces[pos][1]);
		// Started for a result with request code 1, so the province screen can tell the city
		// result apart when it comes back.
		activity.startActivityForResult(intent, 1);
	}
	
}
