package com.quavitra.skin.ui.fragment;

import android.util.Log;

import com.a.a.v;

import org.json.JSONObject;

class ResponseListener implements v {
    final DetectFragment fragment;

    ResponseListener(DetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object response) {
        logResponse((JSONObject) response);
    }

    public void logResponse(JSONObject response) {
        Log.i(DetectFragment.TAG, response.toString());
    }
}
