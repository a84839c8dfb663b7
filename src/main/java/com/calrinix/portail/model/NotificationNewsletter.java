/*
 * Gson-mapped notification settings holding an active int, a description, and the button text and
 * URL, each with a getter and setter. equals compares all four by value.
 */
package com.calrinix.portail.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.calrinix.portail.model.parse.ParseNewsletter;

public class NotificationNewsletter {

    @SerializedName("active")
    private int active;

    @SerializedName("description")
    private String description;

    @SerializedName("btnText")
    private String btnText;

    @SerializedName("btnURL")
    private String btnURL;

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getBtnURL() {
        return btnURL;
    }

    public void setBtnURL(String btnURL) {
        this.btnURL = btnURL;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a base
        // instance.
        if (o == null || getClass() != o.getClass()) return false;

        NotificationNewsletter that = (NotificationNewsletter) o;

        // TextUtils.equals treats two nulls as equal, so two objects whose strings are all null
        // and whose active values match compare equal.
        return active == that.getActive() && TextUtils.equals(description, that.getDescription())
                && TextUtils.equals(btnText, that.getBtnText())
                && TextUtils.equals(btnURL, that.getBtnURL());
    }
}
