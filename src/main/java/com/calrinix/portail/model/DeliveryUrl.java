/*
 * Gson target for a delivery response, holding a URL, a credit change and the remaining credits
 * read from the keys deliveryUrl, creditChange and creditLeft. It is read-only through getters.
 */
package com.calrinix.portail.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryUrl {

    @SerializedName("creditChange")
    private int creditsChange;

    @SerializedName("deliveryUrl")
    private String deliveryUrl;

    @SerializedName("creditLeft")
    private List<Credits> credits;

    public String getDeliveryUrl() {
        return deliveryUrl;
    }

    public int getCreditsChange() {
        return creditsChange;
    }

    public List<Credits> getCredits() {
        return credits;
    }

}
