/*
 * Implemented by HomeFragment's host activity, which the fragment casts in onAttach and calls with
 * 1 for the detect button and 2 for the treatment button.
 */
package com.quavitra.skin.ui.fragment;

/**
 * 按钮点击监听
 */
public interface OnTypeSelectedListener {
    public void onTypeSelected(int type);
}
