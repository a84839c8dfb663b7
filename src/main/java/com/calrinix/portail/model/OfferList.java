/*
 * Wraps a list of Offer by reference without copying it. AbstractItem parcels only the inner list,
 * because this wrapper is only Serializable.
 */
package com.calrinix.portail.model;

import java.io.Serializable;
import java.util.List;

public class OfferList implements Serializable {

    private List<Offer> offers;

    public OfferList(List<Offer> offers)
    {
        this.offers = offers;
    }

    public List<Offer> getOfferList() {
        return offers;
    }

    public void setOfferList(List<Offer> offers) {
        this.offers = offers;
    }
}
