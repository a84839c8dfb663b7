/*
 * Sends analytics events to Firebase Analytics: screen views as select_content events, verified
 * purchases as ecommerce_purchase events, and arbitrary named events. The FirebaseAnalytics
 * instance is fetched once in the constructor and reused by every send method.
 */
package com.calrinix.portail.controller;

import android.content.Context;
import android.os.Bundle;

import com.talbedor.lib.checkbilling.PurchaseCheckResults;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to manage Analytics tracking.
 */
public class FirebaseAnalyticsManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(FirebaseAnalyticsManager.class.getSimpleName());

    private Context context;
    private FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseAnalyticsManager(Context context) {
        this.context = context;
        // Obtain the Firebase Analytics Instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Logs a select_content event to Firebase Analytics for the given screen.
     */
    public void sendFirebaseAnalytics(String title) {
        // Screens are reported with the item category fixed to "screen" and the screen title as
        // the item name.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        LOGGER.debug("Transaction info sent to Firebase: {}", title);
    }

    public void sendTransactionInfo(PurchaseCheckResults checkResults) {
        PurchaseCheckResults.PurchaseInfo purchaseInfo = checkResults.getPurchaseInfo();
        // Without purchase info there is nothing to report, so the method logs and returns rather
        // than sending a partial event.
        if (purchaseInfo == null) {
            LOGGER.error("Can not send transaction info to Google Analytics because purchaseInfo is null");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, purchaseInfo.getGoogleItemId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "purchase");
        // Price and quantity are stored as strings, the price through String.valueOf and the
        // quantity fixed at "1" for the single purchased item.
        bundle.putString(FirebaseAnalytics.Param.PRICE, String.valueOf(purchaseInfo.getCellfishPrice()));
        bundle.putString(FirebaseAnalytics.Param.QUANTITY, "1");

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle);
        LOGGER.debug("Transaction info sent to Firebase: {}", purchaseInfo.getGoogleItemId());
    }

    public void sendEventLog(String eventName) {
        Bundle params = new Bundle();
        // The event name is used both as the Firebase event name and as an "eventName" parameter,
        // so it has to meet Firebase's rules for event names.
        params.putString("eventName", eventName);
        mFirebaseAnalytics.logEvent(eventName, params);
    }
}
