/*
 * Gson model for a free-products selection. The "title" key becomes selectionName and
 * "applications" becomes the list of items, which is null if the key is absent.
 */
package com.calrinix.portail.model.parse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParseProductFreePage {

    @SerializedName("title")
    private String selectionName;
    @SerializedName("applications")
    private List<ParseProductFreePopupItem> applications;

    public String getSelectionName() {
        return selectionName;
    }

    public List<ParseProductFreePopupItem> getApplications() {
        return applications;
    }

}
