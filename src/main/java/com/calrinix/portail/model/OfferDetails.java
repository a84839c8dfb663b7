/*
 * Gson-filled offer record that can also travel in an Android Parcel. writeToParcel and the Parcel
 * constructor mirror each other field by field, and CREATOR lets the framework rebuild single
 * instances and arrays.
 */
package com.calrinix.portail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OfferDetails implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("google_offer_id")
    private String googleOfferId;

    /**
     * Boxed Double, so a price absent from the JSON stays null instead of 0.0.
     */
    @SerializedName("price")
    private Double price;

    @SerializedName("credit")
    private String credits;

    @SerializedName("freeCredit")
    private String freeCredits;

    @SerializedName("currencyCode")
    private String currencyCode;

    public String getId() {
        return id;
    }

    public String getGoogleOfferId() {
        return googleOfferId;
    }

    public Double getPrice() {
        return price;
    }

    public String getCredits() {
        return credits;
    }

    public String getFreeCredits() {
        return freeCredits;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match OfferDetails(Parcel) exactly, since Parcel reads are positional.
        dest.writeString(this.id);
        dest.writeString(this.googleOfferId);
        // writeValue tags the type, so a null price survives the round trip; writeDouble would not
        // accept null.
        dest.writeValue(this.price);
        dest.writeString(this.credits);
        dest.writeString(this.freeCredits);
        dest.writeString(this.currencyCode);
    }

    public OfferDetails() {
    }

    protected OfferDetails(Parcel in) {
        this.id = in.readString();
        this.googleOfferId = in.readString();
        // readValue returns the tagged Double or null, which is why a cast is used here instead of
        // readDouble.
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.credits = in.readString();
        this.freeCredits = in.readString();
        this.currencyCode = in.readString();
    }

    /**
     * Parcelable requires this field. newArray only allocates the array and leaves every slot
     * null.
     */
    public static final Parcelable.Creator<OfferDetails> CREATOR = new Parcelable.Creator<OfferDetails>() {
        @Override
        public OfferDetails createFromParcel(Parcel source) {
            return new OfferDetails(source);
        }

        @Override
        public OfferDetails[] newArray(int size) {
            return new OfferDetails[size];
        }
    };
}
