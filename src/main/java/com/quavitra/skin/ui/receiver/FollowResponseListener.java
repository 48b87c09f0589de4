/*
 * The follow request's success listener only logs the reply under TieBaAdapter.TAG and changes no
 * state. The cast expects the reply to be a JSONObject.
 */
package com.quavitra.skin.ui.receiver;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class FollowResponseListener implements Response.Listener {

    final TieBaAdapter adapter;

    FollowResponseListener(TieBaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Object object) {
        logResponse((JSONObject) object);
    }

    public void logResponse(JSONObject json) {
        Log.i(TieBaAdapter.TAG, json.toString());
    }
}
