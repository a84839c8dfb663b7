/*
 * Holds one notification switch as read by Gson: its label, its title and whether it is on, with
 * only the on state changeable after parsing.
 */
package com.calrinix.portail.model;

import com.google.gson.annotations.SerializedName;

/**
 * One switchable notification; the label ("astro", "meteo", "info", ...) identifies it.
 */
public class NotificationParam {

    @SerializedName("label")
    private String label;

    @SerializedName("title")
    private String title;

    /**
     * Stays false when the key is missing from the JSON.
     */
    @SerializedName("active")
    private boolean active;

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
