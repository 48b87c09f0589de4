/*
 * Opens ACT_TieBaReview for the tapped post of ACT_TieBa, passing its TieBaInfo as the
 * Serializable extra tieba_info.
 */
package com.quavitra.skin.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class TieBaItemClickListener implements AdapterView.OnItemClickListener {
    final ACT_TieBa activity;
    TieBaItemClickListener(ACT_TieBa act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the header and positions past tieBas.size() belong to the footer; with one
        // header, position 1 maps to tieBas[0] and position size maps to the last post.
        if (position == 0) return;
        if (position > activity.tieBas.size()) return;
        int headerViewsCount = activity.listView.getHeaderViewsCount();
        Intent intent = new Intent(activity, ACT_TieBaReview.class);
        intent.putExtra("tieba_info", (Serializable) activity.tieBas.get(position - headerViewsCount));
        activity.startActivity(intent);
    }
}
