/*
 * Gson model for one carousel entry, pairing a picture address from "picture_url" with a link from
 * "url".
 */
package com.calrinix.portail.model.parse;

import com.google.gson.annotations.SerializedName;

public class CarouselPicture {
    @SerializedName("picture_url")
    private String pictureUrl;
    @SerializedName("url")
    private String url;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getUrl() {
        return url;
    }
}
