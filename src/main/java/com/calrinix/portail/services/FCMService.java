package com.calrinix.portail.services;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calrinix.portail.util.NotificationUtils;
import com.calrinix.portail.util.PreferencesUtil;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FCMService : Service that handles push notification and display it.
 */
public class FCMService extends FirebaseMessagingService {

    private static final String TAG = FCMService.class.getSimpleName();
    private static final String URL_DATA = "url";
    private static final String ICON_DATA = "icon";
    /**
     * Public so other code can read the same preference key; PushReceiver uses the same name on
     * the Parse installation.
     */
    public static final String RECEIVED_PUSH_COUNT = "nbReceivedPush";

    private static final Logger LOGGER = LoggerFactory.getLogger(FCMService.class.getSimpleName());


    /**
     * Called when the Service is created
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.w(TAG, "onCreate FCM Service");
    }


    /**
     * Callback when the message is received by the Device
     * @param remoteMessage
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Log for debug
        Log.w(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.w(TAG, "Message data : " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.w(TAG, "Notification Title: " + remoteMessage.getNotification().getTitle());
            Log.w(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());

            // Add 1 to the push received count
            int newReceivedCount = PreferencesUtil.getPushCount(getApplicationContext()) + 1;
            // Only messages with a notification payload are counted; data-only messages are logged
            // but neither counted nor shown.
            PreferencesUtil.putInPreferences(getApplicationContext(), RECEIVED_PUSH_COUNT, newReceivedCount);

            // Display the Push Notification
            Map<String, String> pushBundle = remoteMessage.getData();
            // url and icon come from the data map and are null when the sender omits them.
            String urlDeeplink = pushBundle.get(URL_DATA);
            String uriIcon = pushBundle.get(ICON_DATA);
            NotificationUtils.showNotification(getApplicationContext(),
                    remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(),
                    urlDeeplink,
                    uriIcon);
        }
    }

    /**
     * There is no super call, so every intent that reaches this method is counted and shown only
     * by this code.
     */
    @Override
    public void handleIntent(Intent intent) {
        // Intents without extras carry no push data and are dropped uncounted.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        // Add 1 to the push received count
        int newReceivedCount = PreferencesUtil.getPushCount(getApplicationContext()) + 1;
        PreferencesUtil.putInPreferences(getApplicationContext(), RECEIVED_PUSH_COUNT, newReceivedCount);

        // Get the push data
        String urlDeeplink = intent.getExtras().getString(URL_DATA);
        String uriIcon = intent.getExtras().getString(ICON_DATA);
        // Title and body are read from the raw "gcm.notification.*" extras; they may be null when
        // the push has none.
        String title = intent.getExtras().getString("gcm.notification.title");
        String body = intent.getExtras().getString("gcm.notification.body");

        // Display the Push notification
        NotificationUtils.showNotification(getApplicationContext(),title,body, urlDeeplink, uriIcon);
    }
}
