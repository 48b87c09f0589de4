/*
 * Passes each text the duration picker selects to the fragment's applyDuration, which may change
 * durationSeconds.
 */
package com.quavitra.skin.ui.fragment;

import com.quavitra.skin.ui.view.OnItemSelectListener;

class TreatmentPickerListener implements OnItemSelectListener {

    final TreatmentFragment fragment;

    TreatmentPickerListener(TreatmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(String text) {
        fragment.applyDuration(text);
    }

}
