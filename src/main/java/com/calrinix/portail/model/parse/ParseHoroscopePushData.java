/*
 * Carries the alert text of a horoscope push. Gson maps it from "alert", and it is flattened into
 * a parcel as one string.
 */
package com.calrinix.portail.model.parse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ParseHoroscopePushData implements Parcelable {

    @SerializedName("alert")
    private String alert;

    public String getAlert() {
        return alert;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only field, so the Parcel constructor reads exactly one string back.
        // writeString accepts null, and readString returns it as null. A new field must be written
        // and read at the same position in both methods.
        dest.writeString(this.alert);
    }

    public ParseHoroscopePushData() {
    }

    protected ParseHoroscopePushData(Parcel in) {
        this.alert = in.readString();
    }

    public static final Parcelable.Creator<ParseHoroscopePushData> CREATOR = new Parcelable.Creator<ParseHoroscopePushData>() {
        @Override
        public ParseHoroscopePushData createFromParcel(Parcel source) {
            return new ParseHoroscopePushData(source);
        }

        @Override
        public ParseHoroscopePushData[] newArray(int size) {
            return new ParseHoroscopePushData[size];
        }
    };
}
