/*
 * Carries the sign number of a horoscope push, mapped from "sign" by Gson and parceled as a single
 * int. A missing field leaves it 0.
 */
package com.calrinix.portail.model.parse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ParseHoroscopePushSign implements Parcelable {

    @SerializedName("sign")
    private int sign;

    public int getSign() {
        return sign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads exactly one int back. Any new
        // field needs the same position in both methods.
        dest.writeInt(this.sign);
    }

    public ParseHoroscopePushSign() {
    }

    protected ParseHoroscopePushSign(Parcel in) {
        this.sign = in.readInt();
    }

    public static final Parcelable.Creator<ParseHoroscopePushSign> CREATOR = new Parcelable.Creator<ParseHoroscopePushSign>() {
        @Override
        public ParseHoroscopePushSign createFromParcel(Parcel source) {
            return new ParseHoroscopePushSign(source);
        }

        @Override
        public ParseHoroscopePushSign[] newArray(int size) {
            return new ParseHoroscopePushSign[size];
        }
    };
}
