/*
 * Holds a horoscope push payload parsed by Gson: the "where" object gives the sign and the "data"
 * object gives the alert text. It is Parcelable, writing each nested object as a parcelable and
 * reading them back in the same order.
 */
package com.calrinix.portail.model.parse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ParseHoroscopePush implements Parcelable {

    @SerializedName("where")
    private ParseHoroscopePushSign sign;
    @SerializedName("data")
    private ParseHoroscopePushData data;

    public ParseHoroscopePushSign getSign() {
        return sign;
    }

    public ParseHoroscopePushData getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: sign first, then data. A null field is
        // written as a null marker and read back as null.
        dest.writeParcelable(this.sign, 0);
        dest.writeParcelable(this.data, 0);
    }

    public ParseHoroscopePush() {
    }

    protected ParseHoroscopePush(Parcel in) {
        this.sign = in.readParcelable(ParseHoroscopePushSign.class.getClassLoader());
        this.data = in.readParcelable(ParseHoroscopePushData.class.getClassLoader());
    }

    public static final Parcelable.Creator<ParseHoroscopePush> CREATOR = new Parcelable.Creator<ParseHoroscopePush>() {
        @Override
        public ParseHoroscopePush createFromParcel(Parcel source) {
            return new ParseHoroscopePush(source);
        }

        @Override
        public ParseHoroscopePush[] newArray(int size) {
            return new ParseHoroscopePush[size];
        }
    };
}
