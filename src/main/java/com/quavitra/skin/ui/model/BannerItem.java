/*
 * Holds one banner's token string, set only at construction and never changed.
 */
package com.quavitra.skin.ui.model;

public class BannerItem {
    private String token;

    public BannerItem(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
