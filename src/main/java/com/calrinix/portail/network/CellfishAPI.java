/*
 * Thin wrapper over the client for the menu, notifications and string resources. Before
 * forwarding, it fills in the fixed package name, a fixed app version and the device locale.
 */
package com.calrinix.portail.network;

import android.content.Context;

import com.calrinix.portail.model.MenuItemCustom;
import com.calrinix.portail.model.Notifications;
import com.calrinix.portail.model.StringResources;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;

/**
 * Cellfish
 */
public class CellfishAPI {

    @Inject
    Context context;

    private CellfishAPIClient apiClient;

    @Inject
    public CellfishAPI(CellfishAPIClient apiInterface) {
        this.apiClient = apiInterface;
    }

    /*** Menu ***/
    public Observable<List<MenuItemCustom>> getAppMenu(){
        return apiClient.getMenu();
    }

    /*** Notifications ***/
    public Observable<Notifications> getNotifications(){
        return apiClient.getNotifications("com.calrinix.portail", getLocale(), "1.0.59");
    }

    /*** String Resources ***/
    public Observable<StringResources> getStringResources(){

        return apiClient.getStringResources("com.calrinix.portail", getLocale());
    }

    /*** String Resources ***/
    public Observable<StringResources> getStringResources(String localCode){

        // Lets the caller choose the locale code instead of the device default, for example to
        // load another language's strings.
        return apiClient.getStringResources("com.calrinix.portail", localCode);
    }

    /**
     * @return the default locale as a string
     */
    private String getLocale() {

        // Locale.toString includes the country, for example fr_FR, whereas Api sends only the
        // language code such as fr, so the two services receive different locale formats.
        return Locale.getDefault().toString();
    }
}
