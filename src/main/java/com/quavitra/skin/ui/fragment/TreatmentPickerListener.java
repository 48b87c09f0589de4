package com.quavitra.skin.ui.fragment;

import com.quavitra.skin.ui.view.OnItemSelectListener;

class TreatmentPickerListener implements OnItemSelectListener {

    final TreatmentFragment outer;

    TreatmentPickerListener(TreatmentFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(String text) {
        // Text that matches no duration string resource is ignored.
        outer.applyDuration(text);
    }

}
