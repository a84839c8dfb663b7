/*
 * Makes a ringtone entry Parcelable by handing both writing and reading to AbstractItem, so its
 * parcel code changes only when the parent's does.
 */
package com.calrinix.portail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adds no fields of its own, so its parcel layout is exactly AbstractItem's.
 */
public class RingtoneItem extends AbstractItem implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public RingtoneItem() {
    }

    /**
     * Reads through the parent constructor, so it stays in step with AbstractItem's writeToParcel.
     */
    protected RingtoneItem(Parcel in) {
        super(in);
    }

    /**
     * The Parcel machinery looks up this static field by name to rebuild a RingtoneItem, not a
     * plain AbstractItem.
     */
    public static final Parcelable.Creator<RingtoneItem> CREATOR = new Parcelable.Creator<RingtoneItem>() {
        @Override
        public RingtoneItem createFromParcel(Parcel source) {
            return new RingtoneItem(source);
        }

        @Override
        public RingtoneItem[] newArray(int size) {
            return new RingtoneItem[size];
        }
    };
}
