/*
 * Merges one page of posts into ACT_TieBa. Each element of the reply's object array is parsed with
 * Gson; a non-empty page replaces the list on refresh or is appended when paging, and the first
 * page also builds the adapter, header, background image and loading footer. An empty page ends
 * paging. isLoading is cleared in every case, letting TieBaScrollListener ask for the next page.
 */
package com.quavitra.skin.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.common.util.ImageDownloader;
import com.common.util.ToastUtil;
import com.google.gson.Gson;
import com.quavitra.skin.R;
import com.quavitra.skin.ui.receiver.TieBaAdapter;
import com.quavitra.skin.ui.model.TieBaInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TieBaListResponseHandler implements Response.Listener {
    final ACT_TieBa activity;
    TieBaListResponseHandler(ACT_TieBa act) {
        this.activity = act;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject jsonObject) {
        Log.i(ACT_TieBa.TAG, jsonObject.toString());
        Gson parser = new Gson();
        List<TieBaInfo> tiebas = new ArrayList<TieBaInfo>();
        // A JSONException keeps only the items parsed before it, possibly none, and an empty
        // result is then treated as an empty page.
        try {
            JSONArray array = jsonObject.getJSONArray("object");
            for (int i = 0; i < array.length(); i++) {
                TieBaInfo tieBa = parser.fromJson(array.getJSONObject(i).toString(), TieBaInfo.class);
                tiebas.add(tieBa);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        if (!tiebas.isEmpty()) {

            // The old list is cleared only once a refresh has returned posts, so a refresh that
            // yields nothing keeps the current ones.
            if (activity.isRefreshing) {
                activity.isRefreshing = false;
                activity.refreshLayout.refreshComplete();
                activity.tieBas.clear();
            }

            activity.tieBas.addAll(tiebas);
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.adapter = new TieBaAdapter(activity, activity.tieBas);
                activity.listView.addHeaderView(activity.headerView);
                String backgroundPath = activity.prefs.getString("tieba_bg_path");
                if (!"".equals(backgroundPath)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(backgroundPath);
                    activity.bgImage.setImageBitmap(bitmap);
                } else {
                    String backgroundUrl = activity.prefs.getString("tieba_bg");
                    if (!"".equals(backgroundUrl)) {
                        try {
                            ImageDownloader.download(backgroundUrl, new TieBaBackgroundLoadListener(this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The non-selectable footer is added only when the first page is full: with
                // pageSize 10, ten posts add it and seven do not.
                if (activity.tieBas.size() >= activity.pageSize) {
                    activity.listView.addFooterView(activity.loadingView, null, false);
                }
                activity.listView.setAdapter(activity.adapter);
            }

        } else {
            if (activity.isRefreshing) {
                activity.isRefreshing = false;
                activity.refreshLayout.refreshComplete();
            }
            // An empty page stops paging: hasMore set to false makes TieBaScrollListener skip
            // further loads, and the footer is removed.
            activity.hasMore = false;
            activity.listView.removeFooterView(activity.loadingView);
            ToastUtil.showToast(activity, R.string.not_more_data);
        }
        activity.isLoading = false;
    }
}
