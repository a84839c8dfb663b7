/*
 * Gson target for three link strings read from the keys faq, cgu and privacy. It has no setters,
 * so only deserialization fills them.
 */
package com.calrinix.portail.model;

import com.google.gson.annotations.SerializedName;

public class FooterLinks {

    @SerializedName("faq")
    private String faqLink;

    @SerializedName("cgu")
    private String cguLink;

    @SerializedName("privacy")
    private String privacyLink;


    public String getFaqLink() {
        return faqLink;
    }

    public String getCguLink() {
        return cguLink;
    }

    public String getPrivacyLink() {
        return privacyLink;
    }
}
