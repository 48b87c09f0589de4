/*
 * Serializable holder for a user's name, with a plain getter and setter.
 */
package com.quavitra.skin.ui.model;

import java.io.Serializable;

public class UserInfo implements Serializable{
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
