package com.calrinix.portail.model;

import com.google.gson.annotations.SerializedName;

/**
 * Credit balance of the user. An id of 0 means the user is not premium.
 */
public class Credits {

    @SerializedName("id")
    private int id;

    @SerializedName("credits")
    private int credits;

    public int getId() {
        return id;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }
}
