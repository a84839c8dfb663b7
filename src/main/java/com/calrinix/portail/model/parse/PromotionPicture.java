/*
 * Gson model for one slideshow picture address, read from "picture_url". It is parceled as one
 * string, so PromotionPage can pass its slideshow through writeList and readList.
 */
package com.calrinix.portail.model.parse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PromotionPicture implements Parcelable {

    @SerializedName("picture_url")
    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pictureUrl);
    }

    public PromotionPicture() {
    }

    protected PromotionPicture(Parcel in) {
        this.pictureUrl = in.readString();
    }

    /**
     * Parcel uses this to rebuild each entry of a slideshow list. It reads back the single string
     * written by writeToParcel.
     */
    public static final Parcelable.Creator<PromotionPicture> CREATOR = new Parcelable.Creator<PromotionPicture>() {
        @Override
        public PromotionPicture createFromParcel(Parcel source) {
            return new PromotionPicture(source);
        }

        @Override
        public PromotionPicture[] newArray(int size) {
            return new PromotionPicture[size];
        }
    };
}
