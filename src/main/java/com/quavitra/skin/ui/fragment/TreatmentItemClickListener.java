/*
 * Forwards a tap on a treatment grid row to the fragment's selectTreatment, passing the row view
 * and its position, then marks that a selection has been made.
 */
package com.quavitra.skin.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class TreatmentItemClickListener implements AdapterView.OnItemClickListener {

    final TreatmentFragment fragment;

    TreatmentItemClickListener(TreatmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectTreatment(view, position);
        // The flag is set after the call, so any resetSelection run inside selectTreatment still
        // sees the earlier value. It becomes true even when the tap sends nothing.
        fragment.hasSelection = true;
    }
}
