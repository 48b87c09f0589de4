/*
 * A read-only post record that only reflection or deserialization can fill, since it has no
 * setters or constructor. Replies and tags are typed lists, while banners is a raw list whose
 * elements callers must cast. Serializing it also serializes every element of its lists, so those
 * elements must be Serializable too.
 */
package com.quavitra.skin.ui.model;

import java.io.Serializable;
import java.util.List;

public class TieBaInfo implements Serializable {
    private String title;
    private List banners;
    private String subtitle;
    private List<ReviewItem> items;
    private String date;
    private String url;
    private int count;
    private List<UserInfo> tags;

    public String getTitle() {
        return title;
    }

    public List getBanners() {
        return banners;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<ReviewItem> getItems() {
        return items;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }

    public List<UserInfo> getTags() {
        return tags;
    }
}
