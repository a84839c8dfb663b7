/*
 * Reports screen views and verified purchases to Google Analytics through one Tracker created
 * lazily from the tracking id in the app's string resources. Screen sends set the tracker's screen
 * name and send a screen view hit, optionally from a caller's builder; purchase sends attach an
 * ecommerce product and purchase action to a screen view hit.
 */
package com.calrinix.portail.controller;

import android.content.Context;

import com.talbedor.lib.checkbilling.PurchaseCheckResults;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.calrinix.portail.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to manage Analytics tracking.
 */
public class GoogleAnalyticsManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(GoogleAnalyticsManager.class.getSimpleName());

    /**
     * Null until getDefaultTracker first runs; afterwards reused for every hit.
     */
    private Tracker tracker;

    private Context context;

    public GoogleAnalyticsManager(Context context) {
        this.context = context;
    }

    /**
     * Send Google Analytics data about this screen, with only the screen name.
     */
    public void sendGAAnalytics(String title) {
        sendGAAnalytics(title, null);
    }

    /**
     * Send Google Analytics data about this screen.
     * If no builder is given it will send only the screen name.
     *
     * @param builder screen view builder of Analytics, can be null
     */
    public void sendGAAnalytics(String title, HitBuilders.ScreenViewBuilder builder) {
        Tracker tracker = getDefaultTracker();
        // The screen name is set on the tracker itself, so it stays on later hits from this
        // tracker, purchase hits included, until another screen is sent.
        tracker.setScreenName(title);
        tracker.send((builder == null ? new HitBuilders.ScreenViewBuilder() : builder).build());
        // "&tid" reads the tracking id parameter back from the tracker for the log line.
        LOGGER.debug("Send({}): {}", tracker.get("&tid"), title);
    }

    public void sendTransactionInfo(PurchaseCheckResults checkResults) {
        PurchaseCheckResults.PurchaseInfo purchaseInfo = checkResults.getPurchaseInfo();
        if (purchaseInfo == null) {
            LOGGER.error("Can not send transaction info to Google Analytics because purchaseInfo is null");
            return;
        }

        Tracker tracker = getDefaultTracker();
        // Quantity is fixed at 1 since each check covers one purchased item, and the order id
        // becomes the transaction id of the purchase action.
        Product product = new Product()
                .setId(purchaseInfo.getGoogleItemId())
                .setPrice(purchaseInfo.getCellfishPrice())
                .setQuantity(1);

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        builder.setProductAction(new ProductAction(ProductAction.ACTION_PURCHASE).setTransactionId(purchaseInfo.getOrderId()));
        builder.addProduct(product);

        tracker.send(builder.build());
        LOGGER.debug("Transaction info sent to Google Analytics: {}", purchaseInfo.getGoogleItemId());
    }

    private Tracker getDefaultTracker() {
        // Built from GoogleAnalytics.getInstance and the tracking id in
        // R.string.google_analytics_tracking_tag, then kept so later sends reuse it.
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            tracker = analytics.newTracker(context.getString(R.string.google_analytics_tracking_tag));
        }
        return tracker;
    }
}
