package com.calrinix.portail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the selection tree read from JSON. Roots have an empty parent; children name their
 * root in parent. The type is read from its API string by ProductTypeAdapter.
 */
public class Selection implements Parcelable {

    @SerializedName("selectionName")
    private String selectionName;

    @SerializedName("label")
    private String label;

    @SerializedName("type")
    private ProductType type;

    @SerializedName("parent")
    private String parent;

    @SerializedName("order")
    private int order;

    /**
     * Null for native tabs; web tabs load it.
     */
    @SerializedName("url")
    private String url;

    /**
     * "1" for a VR selection, "0" otherwise.
     */
    @SerializedName("isVR")
    private String isVR;

    public String getSelectionName() {
        return selectionName;
    }

    public String getLabel() {
        return label;
    }

    public ProductType getType() {
        return type;
    }

    public String getParent() {
        return parent;
    }

    public int getOrder() {
        return order;
    }

    public String getUrl() {
        return url;
    }

    public String getIsVR() {
        return isVR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor exactly.
        dest.writeString(this.selectionName);
        dest.writeString(this.label);
        // The type travels as its ordinal; -1 stands for a null type.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.parent);
        dest.writeInt(this.order);
        dest.writeString(this.url);
        dest.writeString(this.isVR);
    }

    public Selection() {
    }

    protected Selection(Parcel in) {
        this.selectionName = in.readString();
        this.label = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : ProductType.values()[tmpType];
        this.parent = in.readString();
        this.order = in.readInt();
        this.url = in.readString();
        this.isVR = in.readString();
    }

    public static final Parcelable.Creator<Selection> CREATOR = new Parcelable.Creator<Selection>() {
        @Override
        public Selection createFromParcel(Parcel source) {
            return new Selection(source);
        }

        @Override
        public Selection[] newArray(int size) {
            return new Selection[size];
        }
    };
}
