/*
 * Turns one page of mall goods from a Volley JSON reply into MallItem objects with Gson and
 * appends them to ACT_Mall's list. It then updates the list view, footer and paging flags.
 * MallScrollListener reads those flags and asks for more only while loading is false and hasMore
 * is true.
 */
package com.quavitra.skin.ui.activity;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.common.util.ToastUtil;
import com.google.gson.Gson;
import com.quavitra.skin.R;
import com.quavitra.skin.ui.model.MallItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MallDataResponseHandler implements Response.Listener {
	final ACT_Mall activity;
	
	MallDataResponseHandler(ACT_Mall act){
		activity=act;
	}

	@Override
	public void onResponse(Object obj) {
		handleMallList((JSONObject)obj);
	}
	
	public void handleMallList(JSONObject jsonObject){
		Log.i(ACT_Mall.TAG, jsonObject.toString());
		Gson jsonParser = new Gson();
		List<MallItem> data= new ArrayList<MallItem>();
		try {
			JSONArray dataJson = jsonObject.getJSONArray("object");
			for (int i=0;i<dataJson.length();i++){
				MallItem mallItem = jsonParser.fromJson(dataJson.getJSONObject(i).toString(), MallItem.class);
				data.add(mallItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.progressBar.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		if (!data.isEmpty()){
			// On the first page a short result ends the list. For example, pageSize 10 with 4
			// items removes the footer, while hasMore stays true.
			if (activity.page==0 && data.size()<activity.pageSize)
				activity.listView.removeFooterView(activity.footerView);
			activity.goodsList.addAll(data);
			activity.adapter.notifyDataSetChanged();
		} else {
			// An empty page stops further loads via hasMore and removes the footer.
			activity.hasMore=false;
			activity.listView.removeFooterView(activity.footerView);
			ToastUtil.showToast(activity, R.string.not_more_data);
		}		
		// Cleared after every reply, so the next scroll to the bottom can load again.
		activity.loading=false;
	}	
}
