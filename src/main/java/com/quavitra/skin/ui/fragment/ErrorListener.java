/*
 * Volley error callback for DetectFragment's upload requests; it takes no action on a failure.
 */
package com.quavitra.skin.ui.fragment;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class ErrorListener implements Response.ErrorListener {
    final DetectFragment fragment;

    ErrorListener(DetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
