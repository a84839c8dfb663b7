package com.calrinix.portail.model;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of a push, as given in the push intent's data extra.
 */
public class PushData {

    @SerializedName("alert")
    private String alert;

    public String getAlert() {
        return alert;
    }
}
