/*
 * Retrofit interface for the notification and user-identity service; its methods return
 * Observables of the decoded response body.
 */
package com.calrinix.portail.network;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * B Portail API
 */
public interface BPortailAPIClient {

    /**
     * Constant base URL; the relative paths below resolve against the root the adapter is built
     * with. getNotifications puts the token in the path, while the other two send query
     * parameters.
     */
    public static String API_ROOT = "https://notif.portail.example";

    /*** Handling notifications ***/
    @GET("/json/notif")
    Observable<BaseResponse> updateNotificationStatus(@Query("token") String token, @Query("notif") String notif, @Query("value") String value, @Query("locale") String locale);

    /*** Get notifications ***/
    @GET("/json/notif/{token}")
    Observable<BaseResponse> getNotifications(@Path("token") String token);

    /*** Get BCU identity of a user ***/
    @GET("/json/user")
    Observable<String> getBCUIdentity(@Query("userkey") String userKey);
}
