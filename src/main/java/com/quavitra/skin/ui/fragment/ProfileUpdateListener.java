/*
 * Success callback for MeFragment.updateUserInfo requests; it only logs the response under
 * MeFragment's tag.
 */
package com.quavitra.skin.ui.fragment;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class ProfileUpdateListener implements Response.Listener {

    final MeFragment fragment;

    ProfileUpdateListener(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public void onResponse(Object response) {
        // The cast expects a JSONObject, and any other response type throws ClassCastException
        // here.
        logResponse((JSONObject) response);
    }

    public void logResponse(JSONObject response) {
        Log.i(MeFragment.TAG, response.toString());
    }
}
