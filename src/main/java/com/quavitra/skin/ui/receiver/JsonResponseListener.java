package com.quavitra.skin.ui.receiver;

import android.util.Log;

import com.a.a.v;

import org.json.JSONObject;

class JsonResponseListener implements v {

    final TieBaAdapter adapter;

    JsonResponseListener(TieBaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(Object object) {
        logResponse((JSONObject) object);
    }

    public void logResponse(JSONObject json) {
        Log.i(TieBaAdapter.TAG, json.toString());
    }
}
