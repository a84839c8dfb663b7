/*
 * Gson model for a contact response whose payload sits under a single version key.
 * ParseContactDeserializer takes the first entry of the outer object and parses its value with the
 * Gson it was given. It then stores the whole raw JSON as source and the key as version. Fields
 * missing from the JSON stay null, or 0 for appDeactivation.
 */
package com.calrinix.portail.model.parse;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.calrinix.portail.model.FooterLinks;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class ParseContact {

    private String source;
    private String version;
    @SerializedName("ip")
    private String publicIp;
    private int appDeactivation;
    private List<ParseContactAlert> alert;
    private List<ParseTrackingDeactivation> trackingDeactivation;
    @SerializedName("externals")
    private FooterLinks footerLinksList;
    @SerializedName("free")
    private ParseProductFreePage parseProductFreePages;
    @SerializedName("carousel")
    private List<CarouselPicture> carouselPictures;
    @SerializedName("newsletter_optin")
    private String popupDialogOption;
    @SerializedName("carrier_billing")
    private String carrierBilling;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ParseContactAlert> getAlert() {
        return alert;
    }

    public int getAppDeactivation() {
        return appDeactivation;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<ParseTrackingDeactivation> getTrackingDeactivation() {
        return trackingDeactivation;
    }

    public ParseProductFreePage getParseProductFreePages() {
        return parseProductFreePages;
    }

    public FooterLinks getFooterLinksList() {
        return footerLinksList;
    }

    public List<CarouselPicture> getCarouselPictures() {
        return carouselPictures;
    }

    public String getPopupDialogOption() {
        return popupDialogOption;
    }

    public void setPopupDialogOption(String popupDialogOption) {
        this.popupDialogOption = popupDialogOption;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public String getCarrierBilling() {
        return carrierBilling;
    }

    public void setCarrierBilling(String carrierBilling) {
        this.carrierBilling = carrierBilling;
    }

    /**
     * The Gson passed in must not have this deserializer registered for ParseContact. Otherwise
     * the inner fromJson call would re-enter this method on the inner value instead of mapping its
     * fields.
     */
    public static class ParseContactDeserializer extends BaseDeserializer<ParseContact> {

        public ParseContactDeserializer(Gson gson) {
            super(gson);
        }

        @Override
        public ParseContact deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ParseContact parseContact = null;
            // For {"v2": {...}} the entry has key "v2" and the inner object as its value. An empty
            // object or a non-object element gives null, so the method returns null.
            Map.Entry<String, JsonElement> firstKeyValue = getFirstKeyValue(json);
            if (firstKeyValue != null) {
                parseContact = getGson().fromJson(firstKeyValue.getValue(), ParseContact.class);
                // Source keeps the full outer JSON text with the key included, while version holds
                // just the key. Any "source" or "version" in the inner JSON is overwritten by
                // these two calls.
                parseContact.setSource(json.toString());
                parseContact.setVersion(firstKeyValue.getKey());
            }

            return parseContact;
        }
    }

}
