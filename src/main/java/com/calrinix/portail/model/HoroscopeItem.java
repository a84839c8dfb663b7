package com.calrinix.portail.model;

import android.support.annotation.DrawableRes;

/**
 * A horoscope sign shown in the lifestyle grid; not read from JSON.
 */
public class HoroscopeItem {

    private int id;
    private String name;
    @DrawableRes
    private int imageResId;

    public HoroscopeItem(int id, String name, @DrawableRes int imageResId) {
        this.id = id;
        this.name = name;
        this.imageResId = imageResId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @DrawableRes
    public int getImageResId() {
        return imageResId;
    }
}
