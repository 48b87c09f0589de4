/*
 * Response listener for ACT_Regist that only logs the JSON reply under ACT_Regist.TAG; it shows
 * nothing, closes nothing and changes no state.
 */
package com.quavitra.skin.ui.activity;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class RegistResponseLogger implements Response.Listener {
    final ACT_Regist activity;
    RegistResponseLogger(ACT_Regist act) {
        this.activity = act;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject jsonObject) {
        Log.i(ACT_Regist.TAG, jsonObject.toString());
    }
}
