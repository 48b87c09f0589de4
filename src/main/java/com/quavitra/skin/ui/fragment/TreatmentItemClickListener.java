package com.quavitra.skin.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class TreatmentItemClickListener implements AdapterView.OnItemClickListener {

    final TreatmentFragment outer;

    TreatmentItemClickListener(TreatmentFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // hasSelection becomes true only after this click is fully handled.
        outer.selectTreatment(view, position);
        outer.hasSelection = true;
    }
}
