/*
 * Holds one page of catalog results that Gson deserializes, with record counts and three typed
 * item lists, and passes it between Android components as a Parcelable. The getProducts variants
 * never hand out the stored lists; they build new lists, either merged or picked by ProductType,
 * and getProductsExcluding filters the typed copy by skui. writeToParcel and the Parcel
 * constructor must keep the same field order, or fields are read back into the wrong slots.
 */
package com.calrinix.portail.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductList implements Parcelable {

    @SerializedName("totalRecords")
    private int totalRecords;

    @SerializedName("recordsReturned")
    private int recordsReturned;

    @SerializedName("ringtones")
    private List<RingtoneItem> ringtones;

    @SerializedName("wallpapers")
    private List<WallpaperItem> wallpapers;

    /**
     * The JSON key "applications" fills the games list, so the key string, not the field name,
     * decides whether games get deserialized.
     */
    @SerializedName("applications")
    private List<GameItem> games;

    public int getRecordsReturned() {
        return recordsReturned;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public List<RingtoneItem> getRingtones() {
        return ringtones;
    }

    public List<WallpaperItem> getWallpapers() {
        return wallpapers;
    }

    public List<GameItem> getGames() {
        return games;
    }

    /**
     * Merges ringtones, then games, then wallpapers into a new list, skipping any list Gson left
     * null because its key was absent; when all three are null the result is an empty list, never
     * null.
     */
    public List<AbstractItem> getProducts() {
        List<AbstractItem> allProducts = new ArrayList<>();
        if (ringtones != null)
            allProducts.addAll(ringtones);
        if (games != null)
            allProducts.addAll(games);
        if (wallpapers != null)
            allProducts.addAll(wallpapers);

        return allProducts;
    }

    /**
     * Copies the matching list into a new ArrayList, so callers can modify the result without
     * touching this object. MULTI, VR and LIFESTYLE fall to default and get an empty list, and a
     * null productType throws NullPointerException from the switch.
     */
    public List<AbstractItem> getProducts(ProductType productType) {
        List<AbstractItem> resultList;

        switch (productType) {
            case RINGTONES:
                resultList = ringtones != null ? new ArrayList<AbstractItem>(ringtones) : new ArrayList<AbstractItem>();
                break;
            case GAMES:
                resultList = games != null ? new ArrayList<AbstractItem>(games) : new ArrayList<AbstractItem>();
                break;
            case WALLPAPERS:
                resultList = wallpapers != null ? new ArrayList<AbstractItem>(wallpapers) : new ArrayList<AbstractItem>();
                break;
            default:
                resultList = new ArrayList<AbstractItem>();
                break;
        }

        return resultList;
    }

    public List<AbstractItem> getProductsExcluding(ProductType productType, String... excludedProductsSkui) {
        List<AbstractItem> products = getProducts(productType);

        // With no exclusions, the copy from getProducts is returned unfiltered.
        if (products == null || products.isEmpty() || excludedProductsSkui == null || excludedProductsSkui.length == 0)
            return products;

        List<AbstractItem> resultList = new ArrayList<>();
        // The labeled continue skips a product as soon as any excluded skui equals its skui. For
        // example, products with skuis A, B and C, excluding "B", yield A and C. TextUtils.equals
        // treats two nulls as equal, so a null exclusion drops products whose skui is null.
        inner:
        for (AbstractItem product :
                products) {
            for (String excludedSkui :
                    excludedProductsSkui) {
                if (TextUtils.equals(excludedSkui, product.getSkui()))
                    continue inner;
            }
            resultList.add(product);
        }

        return resultList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor:
        // recordsReturned, totalRecords, ringtones, wallpapers, games.
        dest.writeInt(this.recordsReturned);
        dest.writeInt(this.totalRecords);
        dest.writeTypedList(this.ringtones);
        dest.writeTypedList(this.wallpapers);
        dest.writeTypedList(this.games);
    }

    public ProductList() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A list that was null when
     * writeTypedList wrote it comes back as null, not as an empty list.
     */
    protected ProductList(Parcel in) {
        this.recordsReturned = in.readInt();
        this.totalRecords = in.readInt();
        this.ringtones = in.createTypedArrayList(RingtoneItem.CREATOR);
        this.wallpapers = in.createTypedArrayList(WallpaperItem.CREATOR);
        this.games = in.createTypedArrayList(GameItem.CREATOR);
    }

    public static final Parcelable.Creator<ProductList> CREATOR = new Parcelable.Creator<ProductList>() {
        @Override
        public ProductList createFromParcel(Parcel source) {
            return new ProductList(source);
        }

        @Override
        public ProductList[] newArray(int size) {
            return new ProductList[size];
        }
    };
}
