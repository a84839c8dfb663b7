package com.calrinix.portail.receiver;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calrinix.portail.R;
import com.calrinix.portail.model.PushData;
import com.calrinix.portail.util.NotificationUtils;
import com.parse.ParseInstallation;
import com.parse.ParsePushBroadcastReceiver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generate notification from received push and count it in the current installation
 */
public class PushReceiver extends ParsePushBroadcastReceiver {

    /**
     * Same key name as FCMService.RECEIVED_PUSH_COUNT, but this count lives on the Parse
     * installation, not in preferences.
     */
    private static final String RECEIVED_PUSH_COUNT = "nbReceivedPush";

    private static final Logger LOGGER = LoggerFactory.getLogger(PushReceiver.class.getSimpleName());

    private Gson gson = new Gson();

    /*
    * Method that is called when a push is received
    *
    * @param context The context in which the receiver is running.
    * @param intent The intent being received.
    * @see ParsePushBroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
    */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_PUSH_RECEIVE.equals(intent.getAction())) { super.onReceive(context, intent); return; }

        // Get the push message
        String jsonData = intent.getExtras().getString("com.parse.Data");
        LOGGER.info("received push\n--------------------\n{}\n--------------------", jsonData);

        // Add 1 to the push received count
        ParseInstallation currentInstallation = ParseInstallation.getCurrentInstallation();
        // ParseObject.getInt gives 0 for a missing key, so the first push stores 1.
        currentInstallation.put(RECEIVED_PUSH_COUNT, currentInstallation.getInt(RECEIVED_PUSH_COUNT) + 1);
        // Saved asynchronously and before parsing, so pushes that fail to parse are still counted.
        currentInstallation.saveInBackground();

        // Show the push in a notification
        try {
            // Get the push object
            PushData pushData = deserialize(jsonData, PushData.class);
            // deserialize returns null on malformed JSON, and Gson also returns null for null or
            // empty input.
            if(pushData == null)
                return;

            // Display push notification
            NotificationUtils.showNotification(context, context.getString(R.string.app_name),
                    pushData.getAlert(),
                    null);

        } catch (Exception e) {
            // Also catches failures from showing the notification, so none of them escape the
            // receiver.
            LOGGER.error("Can not parse push notification", e);
        }
    }

    /**
     * Deserialize JSON data into object of type T
     * @param jsonData
     * @param tClass
     * @return null if an error occurs
     */
    private <T> T deserialize(String jsonData, Class<T> tClass) {
        // Only JsonParseException is turned into null; other exceptions reach the caller's catch.
        T result;
        try {
            result = gson.fromJson(jsonData, tClass);
        }
        catch (JsonParseException e) {
            LOGGER.debug("This push-notification is not {}", tClass.getSimpleName());
            result = null;
        }
        return result;
    }
}
