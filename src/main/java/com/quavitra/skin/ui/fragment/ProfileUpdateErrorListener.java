package com.quavitra.skin.ui.fragment;

import com.a.a.aa;
import com.a.a.u;

class ProfileUpdateErrorListener implements u {

    final MeFragment fragment;

    ProfileUpdateErrorListener(MeFragment me) {
        this.fragment = me;
    }

    @Override
    public void a(aa error) {
    }
}
