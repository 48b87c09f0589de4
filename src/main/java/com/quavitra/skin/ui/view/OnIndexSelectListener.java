/*
 * Callback interface that hands one int index to its implementer.
 */
package com.quavitra.skin.ui.view;

public interface OnIndexSelectListener {
    void onIndexSelected (int index);
}
