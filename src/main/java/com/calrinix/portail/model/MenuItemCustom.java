package com.calrinix.portail.model;

import com.google.gson.annotations.SerializedName;

/**
 * Menu entry; posted on the bus to make the home web view load its url.
 */
public class MenuItemCustom {

    @SerializedName("id")
    private String id;

    @SerializedName("url")
    private String url;

    public MenuItemCustom() {
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
