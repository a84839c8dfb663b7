/*
 * Tracks free products in shared preferences through PreferencesUtil: the set of downloaded
 * product ids and the last free product with its type. Recording a download clears the saved last
 * product when the ids match, so the two records stay consistent.
 */
package com.calrinix.portail.controller;

import android.content.Context;
import android.text.TextUtils;

import com.calrinix.portail.model.AbstractItem;
import com.calrinix.portail.model.ProductType;
import com.calrinix.portail.util.PreferencesUtil;

import java.util.Set;

public class FreeProductManager {

    public FreeProductManager() {

    }

    /**
     * Returns the set of downloaded ids read from preferences.
     */
    public Set<String> getFreeProductDownloadedAmount(Context context) {
        return PreferencesUtil.getFreeProductDownloaded(context);
    }

    public void addNewFreeProductDownloaded(Context context, String skui) {
        PreferencesUtil.newFreeProductDownloaded(context, skui);
        // when the product is downloaded clean the model
        if (TextUtils.equals(skui, PreferencesUtil.getLastFreeProductSkui(context))) {
            saveLastFreeProduct(context, null, null);
        }
    }

    public void saveLastFreeProduct(Context context, AbstractItem abstractItem, ProductType productType) {
        PreferencesUtil.saveLastFreeProduct(context, abstractItem, productType);
    }

    public String getLastFreeProductSkui(Context context) {
        return PreferencesUtil.getLastFreeProductSkui(context);
    }

    public String getLastFreeProductType(Context context) {
        return PreferencesUtil.getLastFreeProductType(context);
    }
}
