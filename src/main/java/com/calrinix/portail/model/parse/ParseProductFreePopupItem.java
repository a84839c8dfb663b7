/*
 * Describes one free application offer, filled either by Gson or by the constructor. Its install
 * flag is not read from JSON but set afterwards through setIsInstalled. It is Parcelable:
 * writeToParcel and the Parcel constructor move the six strings and then the flag in one fixed
 * order.
 */
package com.calrinix.portail.model.parse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ParseProductFreePopupItem implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("picture")
    private String imageLink;
    @SerializedName("description")
    private String description;
    @SerializedName("button")
    private String buttonText;
    @SerializedName("url")
    private String buttonUrl;
    @SerializedName("packageName")
    private String packageName;
    /**
     * Without a SerializedName, Gson fills this only from a key literally named isInstalled.
     * Otherwise it stays false until setIsInstalled is called.
     */
    private boolean isInstalled;

    /**
     * Leaves isInstalled false; the caller sets it separately.
     */
    public ParseProductFreePopupItem(String title, String imageLink, String description, String buttonText, String buttonUrl, String packageName) {
        this.title = title;
        this.imageLink = imageLink;
        this.description = description;
        this.buttonText = buttonText;
        this.buttonUrl = buttonUrl;
        this.packageName = packageName;
    }

    protected ParseProductFreePopupItem(Parcel in) {
        title = in.readString();
        imageLink = in.readString();
        description = in.readString();
        buttonText = in.readString();
        buttonUrl = in.readString();
        packageName = in.readString();
        // The flag travels as one byte, and any non-zero value reads as true. This read must stay
        // last, matching writeToParcel.
        isInstalled = in.readByte() != 0;
    }

    public static final Creator<ParseProductFreePopupItem> CREATOR = new Creator<ParseProductFreePopupItem>() {
        @Override
        public ParseProductFreePopupItem createFromParcel(Parcel in) {
            return new ParseProductFreePopupItem(in);
        }

        @Override
        public ParseProductFreePopupItem[] newArray(int size) {
            return new ParseProductFreePopupItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageLink);
        dest.writeString(description);
        dest.writeString(buttonText);
        dest.writeString(buttonUrl);
        dest.writeString(packageName);
        // Writes 1 for installed and 0 otherwise, after the strings, in the order the Parcel
        // constructor reads them.
        dest.writeByte((byte) (isInstalled ? 1 : 0));
    }

    public String getTitle() {
        return title;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setIsInstalled(boolean isInstalled) {
        this.isInstalled = isInstalled;
    }
}
