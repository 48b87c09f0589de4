/*
 * Pairs two int values, title and iconRes, fixed at construction. getTitle returns the int itself,
 * not text.
 */
package com.quavitra.skin.ui.model;

public class Treatment {
    private int title;
    private int iconRes;

    public Treatment(int title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
