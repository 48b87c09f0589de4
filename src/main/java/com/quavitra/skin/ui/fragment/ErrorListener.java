package com.quavitra.skin.ui.fragment;

import com.a.a.aa;
import com.a.a.u;

class ErrorListener implements u {
    final DetectFragment fragment;

    ErrorListener(DetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(aa error) {

    }
}
