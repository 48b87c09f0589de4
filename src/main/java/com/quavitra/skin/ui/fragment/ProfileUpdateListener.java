package com.quavitra.skin.ui.fragment;

import android.util.Log;

import com.a.a.v;

import org.json.JSONObject;

class ProfileUpdateListener implements v {

    final MeFragment fragment;

    ProfileUpdateListener(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public void a(Object response) {
        logResponse((JSONObject) response);
    }

    public void logResponse(JSONObject response) {
        Log.i(MeFragment.TAG, response.toString());
    }
}
