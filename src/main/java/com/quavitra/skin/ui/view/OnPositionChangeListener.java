/*
 * Callback interface that hands one int position to its implementer.
 */
package com.quavitra.skin.ui.view;

public interface OnPositionChangeListener {
    void onPositionChanged(int position);
}
