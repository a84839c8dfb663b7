package com.calrinix.portail.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.network.BPortailAPIClient;
import com.calrinix.portail.network.BaseResponse;
import com.calrinix.portail.util.PreferencesUtil;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * FCMInstanceIdService : Service that receives refreshed FCM tokens (used for push notifications reception)
 * and sends them to the server.
 */
public class FCMInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = FCMInstanceIdService.class.getSimpleName();

    @Inject
    BPortailAPIClient apiClient;

    /**
     * Called when the token is refreshed
     */
    @Override
    public void onTokenRefresh() {
        // Must run before apiClient is used below, because the field stays null until injected.
        CalrinixApplication.get().getPortailComponent().inject(this);
        // Get updated Refreshed token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // Debug to Logcat
        Log.w(TAG, "Refreshed token received");

        // Send the Token to the server on Notif update
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Send the Token & current user data to the server.
     * @param refreshedToken
     */
    private void sendRegistrationToServer(String refreshedToken) {

        // Save the access token in shared preferences
        PreferencesUtil.saveFCMToken(getApplicationContext(), refreshedToken);

        // Get the user data saved in shared preferences
        String notif = "info";
        String localeCountry = PreferencesUtil.getCountry(this);
        String localeLanguage = PreferencesUtil.getLanguage(this);
        // Country comes first, e.g. country "FR" and language "fr" give "FR_fr".
        String locale  = localeCountry + "_" + localeLanguage;
        // Every token refresh reports the device as pushable.
        String isPushable = String.valueOf(true);

        // Send the request to the server
        apiClient.updateNotificationStatus(refreshedToken, notif,isPushable,locale)
                .observeOn(Schedulers.io())
                .doOnError(new Action1<Throwable>() {
                    // Failures are only logged, and nothing here retries the update.
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "Error while posting Notif update " + throwable.getMessage());
                    }
                })
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        Log.e(TAG, "Notification has been correctly updated: " + response.getStatus());

                    }
                }, Actions.empty());
    }
}
