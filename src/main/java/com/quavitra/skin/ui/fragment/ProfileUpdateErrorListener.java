/*
 * Volley error callback for a profile request, holding the MeFragment passed to its constructor
 * for later use.
 */
package com.quavitra.skin.ui.fragment;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class ProfileUpdateErrorListener implements Response.ErrorListener {

    final MeFragment fragment;

    ProfileUpdateErrorListener(MeFragment me) {
        this.fragment = me;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
