package com.calrinix.portail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A site offer with its subscription and product prices. Both lists are typed, so Gson builds
 * OfferDetails elements; either is null when its key is missing.
 */
public class Offer implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("subscriptions")
    private List<OfferDetails> subscriptions;

    @SerializedName("products")
    private List<OfferDetails> products;

    public String getId() {
        return id;
    }

    public List<OfferDetails> getSubscriptions() {
        return subscriptions;
    }

    public List<OfferDetails> getProducts() {
        return products;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor exactly.
        dest.writeString(this.id);
        dest.writeTypedList(this.subscriptions);
        dest.writeTypedList(this.products);
    }

    public Offer() {
    }

    /**
     * A list written as null comes back as null.
     */
    protected Offer(Parcel in) {
        this.id = in.readString();
        this.subscriptions = in.createTypedArrayList(OfferDetails.CREATOR);
        this.products = in.createTypedArrayList(OfferDetails.CREATOR);
    }

    public static final Parcelable.Creator<Offer> CREATOR = new Parcelable.Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel source) {
            return new Offer(source);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };
}
