/*
 * Volley error handler for ACT_StarToday that does nothing, leaving the screen as it was before
 * the request.
 */
package com.quavitra.skin.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StarTodayErrorListener implements Response.ErrorListener {
    final ACT_StarToday activity;
    StarTodayErrorListener(ACT_StarToday act) {
        this.activity = act;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
