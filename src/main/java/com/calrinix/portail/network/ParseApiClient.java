/*
 * Retrofit service whose calls each return an rx Observable. Contact, notification and category
 * pages are fetched by package and locale from paths fixed at version 1.0, while selections come
 * from one REST endpoint in two variants.
 */
package com.calrinix.portail.network;

import com.calrinix.portail.model.Selection;
import com.calrinix.portail.model.parse.ParseContact;
import com.calrinix.portail.model.parse.ParseLocalNotification;
import com.calrinix.portail.model.parse.ParsePromotionPages;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ParseApiClient {
    String API_ROOT = "https://portail.example";

    @GET("/App/{package}/contact/{locale}/1.0")
    Observable<ParseContact> getContact(
            @Path("package") String pkg,
            @Path("locale") String locale);

    /**
     * Older variant that sends only the signature and the country code, under the pays query
     * parameter.
     */
    @GET("/Services/Rest/server/service/Json/method/getselections")
    Observable<List<Selection>> getSelections(
            @Query("appSign") String appSign,
            @Query("pays") String countryCode);

    /**
     * The variant ParseApi calls: the Java parameter countryCode goes out as locale, mcc as mmc
     * and gmt as timezone.
     */
    @GET("/Services/Rest/server/service/Json/method/getselections")
    Observable<List<Selection>> getSelectionsNew(
            @Query("appSign") String appSign,
            @Query("locale") String countryCode,
            @Query("mmc") String mcc,
            @Query("timezone") String gmt);


    @GET("/App/{package}/notification/{locale}/1.0")
    Observable<ParseLocalNotification> getNotification(
            @Path("package") String pkg,
            @Path("locale") String locale);

    @GET("/App/{package}/category/{locale}/1.0")
    Observable<ParsePromotionPages> getCategory(
            @Path("package") String pkg,
            @Path("locale") String locale);
}
