/*
 * Declares a Retrofit service whose three GET calls each return an rx Observable: notifications
 * looked up by package, locale and version, a menu list read from a fixed JSON path, and string
 * resources looked up by package name and locale.
 */
package com.calrinix.portail.network;

import com.calrinix.portail.model.MenuItemCustom;
import com.calrinix.portail.model.Notifications;
import com.calrinix.portail.model.StringResources;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface CellfishAPIClient {
    String API_ROOT = "https://portail.example";

    @GET("/App/{package}/notification/{locale}/{version}")
    Observable<Notifications> getNotifications(
            @Path("package") String pkg,
            @Path("locale") String locale,
            @Path("version") String version);
    @GET("/arbo.json")
    Observable<List<MenuItemCustom>> getMenu();

    @GET("/Translate/{packagename}/{locale}")
    Observable<StringResources> getStringResources(
            @Path("packagename") String pkg,
            @Path("locale") String locale);
}
