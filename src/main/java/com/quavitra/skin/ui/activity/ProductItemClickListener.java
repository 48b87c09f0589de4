/*
 * Opens the product detail screen for a tapped mall row, passing that MallItem as the Serializable
 * extra "Produc_Detail".
 */
package com.quavitra.skin.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
	final ACT_Mall activity;
	
	ProductItemClickListener(ACT_Mall act){
		activity=act;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	    Intent intent = new Intent(activity, Activity_ProductDetail.class);
	    // List positions run one ahead of goodsList indexes, so tapped position 1 reads goodsList
	    // index 0.
	    intent.putExtra("Produc_Detail",(Serializable) activity.goodsList.get(position-1));
	    activity.startActivity(intent);
	}
	
}
