/*
 * Receives the follow request's VolleyError and takes no action, so a failed follow shows nothing
 * to the user.
 */
package com.quavitra.skin.ui.receiver;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class FollowErrorListener implements Response.ErrorListener {

    final TieBaAdapter adapter;

    FollowErrorListener(TieBaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
