/*
 * Thin wrapper over BPortailAPIClient: each method forwards its arguments to the matching Retrofit
 * call and returns that Observable unchanged. The client arrives through constructor injection and
 * the context through field injection.
 */
package com.calrinix.portail.network;

import android.content.Context;

import javax.inject.Inject;

import rx.Observable;

/**
 * B Portail
 */
public class BPortailAPI {

    @Inject
    Context context;

    private BPortailAPIClient apiClient;

    @Inject
    public BPortailAPI(BPortailAPIClient apiInterface) {
        this.apiClient = apiInterface;
    }

    public Observable<BaseResponse> updateNotificationStatus(String token, String notif, String value, String locale){

        return apiClient.updateNotificationStatus(token, notif, value, locale);
    }

    public Observable<BaseResponse> getNotifications(String token){
        return apiClient.getNotifications(token);
    }

    public Observable<String> getBCUIdentity(String userKey){
        return apiClient.getBCUIdentity(userKey);
    }
}
