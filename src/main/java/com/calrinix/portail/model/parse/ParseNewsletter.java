/*
 * Gson model for a newsletter prompt: an int active flag, a description, and a button label and
 * link.
 */
package com.calrinix.portail.model.parse;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ParseNewsletter {

    @SerializedName("active")
    private int active;
    @SerializedName("description")
    private String description;
    @SerializedName("btnText")
    private String btnText;
    @SerializedName("btnURL")
    private String btnUrl;

    public int getActive() {
        return active;
    }

    public String getDescription() {
        return description;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        ParseNewsletter that = (ParseNewsletter) o;

        // Compares all four fields. TextUtils.equals treats two nulls as equal, so a prompt with
        // no description matches another prompt with none.
        return active == that.active
                && TextUtils.equals(description, that.description)
                && TextUtils.equals(btnText, that.btnText)
                && TextUtils.equals(btnUrl, that.btnUrl);
    }


}
