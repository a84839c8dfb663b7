/*
 * A game item that Gson fills from JSON and that is passed between components as a Parcelable: the
 * superclass writes and reads its fields first, then the screenshot list follows.
 */
package com.calrinix.portail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A game: the AbstractItem fields plus its screenshot urls.
 */
public class GameItem extends AbstractItem implements Parcelable {

    @SerializedName("screenShots")
    private List<String> screenShots;

    public List<String> getScreenShots() {
        return screenShots;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Own fields go after AbstractItem's, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a null marker and read back as null by createStringArrayList.
        dest.writeStringList(this.screenShots);
    }

    public GameItem() {
    }

    protected GameItem(Parcel in) {
        // Must come first so the read position matches where writeToParcel put the superclass
        // data.
        super(in);
        this.screenShots = in.createStringArrayList();
    }

    public static final Parcelable.Creator<GameItem> CREATOR = new Parcelable.Creator<GameItem>() {
        @Override
        public GameItem createFromParcel(Parcel source) {
            return new GameItem(source);
        }

        @Override
        public GameItem[] newArray(int size) {
            return new GameItem[size];
        }
    };
}
