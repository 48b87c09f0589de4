package com.quavitra.skin.ui.receiver;

import com.a.a.aa;
import com.a.a.u;

class ModifyReceiver implements u {

    final TieBaAdapter host;

    ModifyReceiver(TieBaAdapter tieBaAdapter) {
        host = tieBaAdapter;
    }

    @Override
    public void a(aa volleyError) {
    }
}
