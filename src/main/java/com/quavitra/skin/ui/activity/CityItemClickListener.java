/*
 * Returns the chosen city to ACT_CityList. The province name comes from the launching intent's
 * "provincename" extra and the city from column 1 of the tapped cityData row.
 */
package com.quavitra.skin.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final Intent intent;
	final ACT_CityList activity;
	
	CityItemClickListener(ACT_CityList act,Intent i){
		intent=i;
		activity=act;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		activity.returnResult(
				intent.getStringExtra("provincename"), activity.cityData[pos][1]);
	}
	
}
