/*
 * Item click listener that opens ACT_PhotoDetail, passing the clicked position under "position"
 * and the whole path list under "photo", so the detail screen can start at the tapped photo.
 */
package com.quavitra.skin.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavitra.skin.ui.activity.ACT_PhotoDetail;

import java.util.ArrayList;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    final ItemView itemView;
    final ArrayList photoPaths;

    PhotoItemClickListener(ItemView itemView, ArrayList photoPaths) {
        this.itemView = itemView;
        this.photoPaths = photoPaths;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(itemView.getContext(), ACT_PhotoDetail.class);
        intent.putExtra("position", position);
        // Sent as a string list extra, so every element must be a String for the receiver to read
        // it.
        intent.putStringArrayListExtra("photo", photoPaths);
        itemView.getContext().startActivity(intent);
    }
}
