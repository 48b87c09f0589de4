package com.quavitra.skin.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegistErrorListener implements Response.ErrorListener {
    final ACT_Regist activity;

    RegistErrorListener(ACT_Regist act) {
        this.activity = act;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
