/*
 * Volley error handler for ACT_Regist that ignores the error: no dialog is closed and nothing is
 * shown.
 */
package com.quavitra.skin.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegistFailureListener implements Response.ErrorListener {
    final ACT_Regist activity;

    RegistFailureListener(ACT_Regist act) {
        this.activity = act;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
