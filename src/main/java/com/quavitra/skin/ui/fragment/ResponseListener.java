/*
 * Volley success callback for DetectFragment's upload; it logs the reply under the fragment's tag.
 */
package com.quavitra.skin.ui.fragment;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class ResponseListener implements Response.Listener {
    final DetectFragment fragment;

    ResponseListener(DetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a JSONObject, or this cast throws a ClassCastException.
        logResponse((JSONObject) response);
    }

    public void logResponse(JSONObject response) {
        Log.i(DetectFragment.TAG, response.toString());
    }
}
