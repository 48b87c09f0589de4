/*
 * Maps a tapped row of ACT_AgeSelect to the string at the same position in its ages list and
 * passes it to returnAge, so the list order must match the rows.
 */
package com.quavitra.skin.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class AgeSelectItemListener implements AdapterView.OnItemClickListener {
    final ACT_AgeSelect activity;
    AgeSelectItemListener(ACT_AgeSelect act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.returnAge((String) activity.ages.get(position));
    }
}
