/*
 * A read-only shop product record. Its fields have no setters and no constructor sets them, so
 * only reflection or deserialization can fill them. Every value, price included, is kept as text.
 * Serializable lets it travel in an Intent or Bundle.
 */
package com.quavitra.skin.ui.model;

import java.io.Serializable;

public class MallItem implements Serializable {
    private String title;
    private String price;
    private String type;
    private String styleNumber;
    private String description;
    private String origin;
    private String effect;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getStyleNumber() {
        return styleNumber;
    }

    public String getDescription() {
        return description;
    }

    public String getOrigin() {
        return origin;
    }

    public String getEffect() {
        return effect;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
