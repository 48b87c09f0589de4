/*
 * Callback through which PickerView reports the centred string once scrolling settles.
 */
package com.quavitra.skin.ui.view;

public interface OnItemSelectListener {
    void onItemSelected(String text);
}
