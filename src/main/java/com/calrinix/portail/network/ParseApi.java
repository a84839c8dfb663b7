/*
 * Injectable wrapper over ParseApiClient that fills in request details the caller does not pass.
 * Contact, notification and category requests get this app's package name and the default locale.
 * Selection requests get an app signature computed from a fresh timestamp, plus the short time
 * zone name. Each method returns the client's Observable without subscribing to it.
 */
package com.calrinix.portail.network;

import com.calrinix.portail.model.Selection;
import com.calrinix.portail.model.parse.ParseContact;
import com.calrinix.portail.model.parse.ParseLocalNotification;
import com.calrinix.portail.model.parse.ParsePromotionPages;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class ParseApi {

    private static final Logger LOGGER = LoggerFactory.getLogger(ParseApi.class.getSimpleName());
    private ParseApiClient rest;

    @Inject
    public ParseApi(ParseApiClient apiInterface) {
        this.rest = apiInterface;
    }

    public Observable<List<Selection>> getSelections(String countryCode, String mcc) {

        // A new timestamp is taken on every call and passed only to Api.generateAppSign.
        long timestamp = Api.getTimestamp();

        return rest.getSelectionsNew(Api.generateAppSign(timestamp), countryCode, mcc, getTimeZone());
    }

    public Observable<ParseContact> getContact() {
        return rest.getContact("com.calrinix.portail", getLocale());
    }

    public Observable<ParseLocalNotification> getNotification() {
        return rest.getNotification("com.calrinix.portail", getLocale());
    }

    public Observable<ParsePromotionPages> getCategory() {
        return rest.getCategory("com.calrinix.portail", getLocale());
    }

    private String getLocale() {
        // Locale.toString joins language and country with an underscore, for example fr_FR.
        return Locale.getDefault().toString();
    }

    public String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Short standard-time name, for example CET for Paris; the false argument means daylight
        // saving is ignored.
        String timeZone = tz.getDisplayName(false, TimeZone.SHORT);
        if (timeZone == null) {
            timeZone = "";
        }

        return timeZone;
    }

    public String getMmc() {
        return "";
    }
}
