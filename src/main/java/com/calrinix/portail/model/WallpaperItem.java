/*
 * Makes a wallpaper entry Parcelable by handing both writing and reading to AbstractItem, so its
 * parcel code changes only when the parent's does.
 */
package com.calrinix.portail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adds no fields of its own, so its parcel layout is exactly AbstractItem's.
 */
public class WallpaperItem extends AbstractItem implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public WallpaperItem() {
    }

    /**
     * Reads through the parent constructor, so it stays in step with AbstractItem's writeToParcel.
     */
    protected WallpaperItem(Parcel in) {
        super(in);
    }

    /**
     * The Parcel machinery looks up this static field by name to rebuild a WallpaperItem, not a
     * plain AbstractItem.
     */
    public static final Parcelable.Creator<WallpaperItem> CREATOR = new Parcelable.Creator<WallpaperItem>() {
        @Override
        public WallpaperItem createFromParcel(Parcel source) {
            return new WallpaperItem(source);
        }

        @Override
        public WallpaperItem[] newArray(int size) {
            return new WallpaperItem[size];
        }
    };
}
