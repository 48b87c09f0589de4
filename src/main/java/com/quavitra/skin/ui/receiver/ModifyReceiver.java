package com.quavitra.skin.ui.receiver;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class ModifyReceiver implements Response.ErrorListener {

    final TieBaAdapter host;

    ModifyReceiver(TieBaAdapter tieBaAdapter) {
        host = tieBaAdapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
