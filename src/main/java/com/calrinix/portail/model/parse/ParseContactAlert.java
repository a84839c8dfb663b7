/*
 * Gson model for an alert with a message, a button label and a button link. The "active" flag
 * arrives as an int, and isActive treats only 1 as true, so 0, 2 or a missing field all read as
 * inactive.
 */
package com.calrinix.portail.model.parse;

import com.google.gson.annotations.SerializedName;

public class ParseContactAlert {

    @SerializedName("active")
    private int active;
    @SerializedName("message")
    private String message;
    @SerializedName("btnText")
    private String btnText;
    @SerializedName("btnURL")
    private String btnUrl;

    public boolean isActive() {
        return active == 1;
    }

    public String getMessage() {
        return message;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

}
