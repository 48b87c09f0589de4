package com.quavitra.skin.ui.model;

public class Credential {
    private String token;

    public Credential(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
