/*
 * Turns the JSON reply of ACT_StarToday's request into a StarInfo and asks the activity to show
 * it.
 */
package com.quavitra.skin.ui.activity;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.quavitra.skin.ui.model.StarInfo;

import org.json.JSONException;
import org.json.JSONObject;

class StarTodayResponseHandler implements Response.Listener {
    final ACT_StarToday activity;
    StarTodayResponseHandler(ACT_StarToday act) {
        this.activity = act;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject jsonObject) {
        Log.i(ACT_StarToday.TAG, jsonObject.toString());
        try {
            String resultCode = jsonObject.getString("resultCode");
            // Only code 0000 is used; other codes and JSON errors leave starInfo unchanged and
            // bindInfo is not called.
            if (resultCode.equals("0000")) {
                JSONObject object = jsonObject.getJSONObject("object");
                Gson parser = new Gson();
                // Gson fills StarInfo from the keys of object; starInfo is assigned before
                // bindInfo so that bindInfo reads the new value.
                activity.starInfo = parser.fromJson(object.toString(), StarInfo.class);
                activity.bindInfo();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
