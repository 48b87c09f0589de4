/*
 * A read-only record of a titled, described list. The raw List leaves the element type unchecked,
 * so callers must cast each item.
 */
package com.quavitra.skin.ui.model;

import java.util.List;

public class StarInfo {
    private List items;
    private String title;
    private String description;

    public List getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
