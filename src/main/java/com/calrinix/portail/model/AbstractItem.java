/*
 * Base model for catalog items that Gson fills from JSON keys and that Android can pass in a
 * Parcel. Subclasses may override getTitle, getSubtitle and isNew, and getFullTitle combines the
 * first two, falling back to skui. writeToParcel and the Parcel constructor must keep the same
 * field order, since a Parcel is read strictly in sequence.
 */
package com.calrinix.portail.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class AbstractItem implements Parcelable {

    private static final String FULL_TITLE_FORMAT = "%s - %s";
    /**
     * getPictureUrl substitutes this for each "%s" in cover, so "img/%s.jpg" becomes
     * "img/400.jpg".
     */
    private static final String DEFAULT_PICTURE_SIZE = "400";

    @SerializedName("skui")
    protected String skui;

    @SerializedName("name")
    protected String name;

    @SerializedName("featured")
    protected boolean featured;

    @SerializedName("cover")
    protected String cover;

    @SerializedName("preview")
    protected String preview;

    @SerializedName("description")
    protected String description;

    @SerializedName("isFree")
    protected boolean isFree;

    @SerializedName("serviceId")
    protected int serviceId;

    @SerializedName("offers")
    protected Offer offers;

    @SerializedName("offer_list")
    protected OfferList offerList;

    @SerializedName("auteur")
    protected String artist;

    /**
     * Gets the url of image corresponding to this media item
     *
     * @return
     */
    public String getPictureUrl() {
        // The cover url holds a "%s" placeholder for the picture size
        return cover.replace("%s", DEFAULT_PICTURE_SIZE);
    }

    /**
     * Gets main title to used by this item
     *
     * @return
     */
    public String getTitle() {
        // Defaults to name. getFullTitle calls this through the virtual method, so a subclass
        // override changes the full title.
        return name;
    }

    /**
     * Gets sub-title to used by this item
     *
     * @return
     */
    public String getSubtitle() {
        // Also defaults to name, so an item that overrides neither getter gets name, a dash and
        // name again as its full title.
        return name;
    }

    /**
     * Flag stating if this item can be downloaded for free
     *
     * @return
     */
    public boolean isFree() {
        return isFree;
    }

    public boolean isNew() {
        // Always false in the base class; a subclass must override it to mark an item as new.
        return false;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getSkui() {
        return skui;
    }

    public String getName() {
        return name;
    }

    public boolean isFeatured() {
        return featured;
    }

    public String getCover() {
        return cover;
    }

    public String getPreview() {
        return preview;
    }

    public String getDescription() {
        return description;
    }

    public Offer getOffers() {
        return offers;
    }

    public void setSkui(String s_skui) {
        skui = s_skui;
    }

    public void setName(String s_name) {
        name = s_name;
    }

    public void setFeatured(boolean b_featured) {
        featured = b_featured;
    }

    public void setCover(String s_cover) {
        cover = s_cover;
    }

    public void setPreview(String s_preview) {
        preview = s_preview;
    }

    public void setDescription(String s_description) {
        description = s_description;
    }

    public void setFree(boolean b_isFree) {
        isFree = b_isFree;
    }

    public void setServiceId(int i_serviceId) {
        serviceId = i_serviceId;
    }

    public void setOffers(Offer o_offers) {
        offers = o_offers;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtist() {
        return artist;
    }

    public OfferList getOfferList() {
        return offerList;
    }

    public void setOfferList(OfferList offerList) {
        this.offerList = offerList;
    }

    /***
     * Returns the full title of the media
     */
    public String getFullTitle() {

        // TextUtils.isEmpty counts both null and "" as empty. If both are empty the result is
        // skui; if one is empty it is the other; otherwise both are joined by FULL_TITLE_FORMAT,
        // so title "Tetris" and subtitle "Classic" give "Tetris - Classic".
        return TextUtils.isEmpty(getTitle()) && TextUtils.isEmpty(getSubtitle()) ? skui : TextUtils.isEmpty(getTitle()) ? getSubtitle() : TextUtils.isEmpty(getSubtitle()) ? getTitle() : String.format(FULL_TITLE_FORMAT, getTitle(), getSubtitle());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in AbstractItem(Parcel); a new field has to
        // be added at the same position in both.
        dest.writeString(this.skui);
        dest.writeString(this.name);
        // Each boolean travels as one byte, 1 or 0, and is read back as true when nonzero.
        dest.writeByte(this.featured ? (byte) 1 : (byte) 0);
        dest.writeString(this.cover);
        dest.writeString(this.preview);
        dest.writeString(this.description);
        dest.writeByte(this.isFree ? (byte) 1 : (byte) 0);
        dest.writeInt(this.serviceId);
        // writeParcelable also records the class name, and a null offers is read back as null.
        dest.writeParcelable(this.offers, flags);
        dest.writeString(this.artist);
        // OfferList itself is not Parcelable, so only its inner list is written, and a null
        // OfferList becomes a null list.
        dest.writeList(this.offerList != null ? this.offerList.getOfferList() : null);
    }

    public AbstractItem() {
    }

    protected AbstractItem(Parcel in) {
        this.skui = in.readString();
        this.name = in.readString();
        this.featured = in.readByte() != 0;
        this.cover = in.readString();
        this.preview = in.readString();
        this.description = in.readString();
        this.isFree = in.readByte() != 0;
        this.serviceId = in.readInt();
        this.offers = in.readParcelable(Offer.class.getClassLoader());
        this.artist = in.readString();
        // The Offer class loader lets the list elements be unmarshalled. A new OfferList wraps the
        // result, and a null list restores a null offerList.
        List<Offer> offerList = in.readArrayList(Offer.class.getClassLoader());
        this.offerList = offerList != null ? new OfferList(offerList) : null;
    }

}
