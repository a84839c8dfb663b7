/*
 * Wraps an anjlab BillingProcessor so an activity can run Google Play in-app billing and hear
 * about results through an Otto Bus. onCreate builds the processor around a BusBillingHandler that
 * holds the bus. The first onResume after that rebuilds it once per manager, and onDestroy
 * unregisters listeners and releases it. Calls that need the processor before onCreate throw
 * IllegalStateException through checkInitialization. doWatchItPayment first confirms Play services
 * and the billing service, then either buys the credits offer for a subscriber or goes through
 * restoreOrMakeSubscription, which may post a BillingResultEvent on the bus for a subscription
 * already owned.
 */
package com.calrinix.portail.controller;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.calrinix.portail.R;
import com.calrinix.portail.event.billing.BillingResultEvent;
import com.calrinix.portail.network.SubscriptionController;
import com.calrinix.portail.util.GoogleUtils;
import com.calrinix.portail.util.PreferencesUtil;
import com.squareup.otto.Bus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Purchase manager handling Google Play in-app billing.
 */

public class GooglePurchaseManager {

    private static final Logger logger = LoggerFactory.getLogger(GooglePurchaseManager.class.getSimpleName());

    public static final String GOOGLE_PLAY_LICENSE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    /**
     * Literal text compared against a purchase signature; a signature equal to this string is
     * handled like an empty one and leads to a fresh subscribe instead of a posted event.
     */
    private static final String NULL = "null";
    private GoogleUtils.PurchaseEventListener purchaseListener;
    private StringResourcesManager stringResourcesManager;

    /**
     * Set by the first onResume that gets past its guard and never reset here, so the processor is
     * rebuilt at most once for each manager.
     */
    private boolean resume = false;
    private BillingProcessor.IBillingHandler billingHandler = null;
    private BillingProcessor billingProcessor = null;

    private Bus bus = null;
    /**
     * Listeners unregistered from the bus in onDestroy; externalListener is the only one that
     * registerListener swaps out.
     */
    private GoogleUtils.PurchaseEventListener restoreListener = null;
    private GoogleUtils.PurchaseEventListener externalListener = null; // purchase event listener (external)


    /**
     * Must run before any method that reaches billingProcessor. The handler gets the same bus that
     * listeners are registered on.
     */
    public void onCreate(Activity activityContext, Bus bus, StringResourcesManager stringResourcesManager) {
        this.bus = bus;
        this.billingHandler = new BusBillingHandler(bus);
        this.billingProcessor = new BillingProcessor(activityContext, GOOGLE_PLAY_LICENSE_KEY, billingHandler);
        this.stringResourcesManager = stringResourcesManager;
    }

    /**
     * Callback that checkPaymentAvailability runs only after Play services and the in-app billing
     * service have both been found.
     */
    private abstract class PaymentRunner {
        public abstract void run();
    }

    /**
     * Returns false without asking the processor when data is null; otherwise the processor
     * decides whether the request was a billing one. Throws if onCreate has not run.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        checkInitialization();
        return data != null && billingProcessor.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Skipped when no bus was set by onCreate or when an earlier call already ran. Otherwise it
     * clears preferences through PreferencesUtil, releases the old processor and builds a new one
     * on this activity.
     */
    public void onResume(Activity activityContext) {
        if (bus == null || resume)
            return;
        resume = true;

        PreferencesUtil.clearAllExceptApp(activityContext);

        if (billingHandler != null) {
            billingProcessor.release();
        }

        billingHandler = new BusBillingHandler(bus);
        billingProcessor = new BillingProcessor(activityContext, GOOGLE_PLAY_LICENSE_KEY, billingHandler);
    }

    public void onDestroy() {
        // Null entries are skipped, so passing listeners that were never set does no harm.
        unregisterListeners(externalListener, restoreListener, purchaseListener);
        if (billingProcessor != null)
            billingProcessor.release();
    }

    /**
     * Does nothing while bus is null, that is before onCreate.
     */
    private void unregisterListeners(GoogleUtils.PurchaseEventListener... listeners) {
        if (listeners != null && bus != null) {
            for (GoogleUtils.PurchaseEventListener listener : listeners) {
                if (listener != null) {
                    bus.unregister(listener);
                }
            }
        }
    }

    /**
     * The old external listener is unregistered first, so at most one external listener set
     * through this method stays on the bus. Without a bus the new listener is stored but not
     * registered.
     */
    public void registerListener(GoogleUtils.PurchaseEventListener listener) {
        unregisterListeners(externalListener);
        externalListener = listener;
        if (bus != null) {
            bus.register(listener);
        }
    }

    public BillingProcessor getBillingProcessor() {
        checkInitialization();
        return billingProcessor;
    }

    /**
     * billingProcessor is null only until onCreate assigns it.
     */
    private void checkInitialization() {
        if (billingProcessor == null) {
            throw new IllegalStateException("inconsistent state, avoid invoke methods without onCreate/onResume/onDestroy");
        }
    }

    /**
     * Process watch it pay
     * Subscription and purchase product.
     * <p/>
     *
     * @param activityContext
     */
    public void doWatchItPayment(final Activity activityContext, final SubscriptionController subscriptionController) {
        // All billing work runs inside the runner, so nothing is bought or subscribed when Play
        // services or the billing service is missing.
        checkPaymentAvailability(activityContext, new PaymentRunner() {
            @Override
            public void run() {
                final String monthPassProductId = Product.SUBSCRIPTION_MONTH.id;
                final boolean isLocalSubscribed = billingProcessor.isSubscribed(Product.SUBSCRIPTION_MONTH.id);
                final boolean isRemoteSubscribed = subscriptionController.isPremiumUser();

                // Both the local Google record and the remote premium flag must be true. For
                // example, a local subscription without remote premium takes the subscription
                // path, which finds it owned and posts it for verification.
                if (billingProcessor.isSubscribed(Product.SUBSCRIPTION_MONTH.id)
                        && subscriptionController.isPremiumUser()) {
                    logger.info("user subscribed - so doing purchase");
                    billingProcessor.purchase(activityContext, Product.CREDITS_OFFER.id);
                } else {
                    logger.info("user not subscribed - so doing subscription");
                    // restore=true lets owned purchases be reloaded from Google before a new
                    // subscription is started.
                    restoreOrMakeSubscription(activityContext, Product.SUBSCRIPTION_MONTH.id, true);
                }
            }
        });
    }

    /**
     * Real watch it pay process.
     *
     * @param productId subscription id
     * @param restore   whether owned purchases should first be reloaded from Google before subscribing.
     */
    private void restoreOrMakeSubscription(Activity activityContext, String productId, boolean restore) {
        // A subscription missing locally causes one reload from Google and a single recursive
        // retry with restore=false. If the reload returns false, nothing further happens.
        if (restore && !billingProcessor.isSubscribed(productId)) {
            // not subscribed locally: reload owned purchases from Google, then retry without restoring
            logger.debug("restore subscription({})",productId);
            if (billingProcessor.loadOwnedPurchasesFromGoogle()) {
                restoreOrMakeSubscription(activityContext, productId, false);
            }
        } else if (billingProcessor.isSubscribed(productId)) {
            // user already has a subscription: post it as a purchase event for verification
            final TransactionDetails details = billingProcessor.getSubscriptionTransactionDetails(productId);
            logger.debug("Existing subscription: {},\n signature: {}", details.purchaseInfo.responseData, details.purchaseInfo.signature);

            // Both an empty signature and the literal NULL text count as missing; only a real
            // signature produces the BillingResultEvent.
            if (!TextUtils.isEmpty(details.purchaseInfo.signature) && !TextUtils.equals(details.purchaseInfo.signature, NULL)) {
                bus.post(new BillingResultEvent(productId, details));
            } else {
                // no usable signature: subscribe again to get a receipt
                billingProcessor.subscribe(activityContext, productId);
            }
        } else {
            logger.debug("Subscribe: {}", productId);
            billingProcessor.subscribe(activityContext, productId);
        }
    }

    /**
     * Check play services and in app billing service availability.
     *
     * @param runner procedure where should be checked availability.
     */
    private void checkPaymentAvailability(Activity activityContext, PaymentRunner runner) {
        // If the Play services check fails, this method itself does nothing further.
        if (GoogleUtils.checkPlayServices(activityContext, false, stringResourcesManager)) {
            if (GoogleUtils.isIabServiceAvailable(activityContext)) {
                try {
                    runner.run();
                } catch (Exception e) {
                }
            } else {
                // The long Snackbar is anchored on the activity's content view. Its text goes
                // through StringResourcesManager, so a stored string can replace the local one.
                View view = activityContext.findViewById(android.R.id.content);
                Snackbar.make(view, stringResourcesManager.getString(activityContext, R.string.snack_no_in_app_service), Snackbar.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Ids handed to the billing processor. The android.test ids are Google Play's reserved static
     * test responses; SUBSCRIPTION_MONTH is used for subscribe and isSubscribed, CREDITS_OFFER for
     * purchase.
     */
    public enum Product {

        PURCHASED("android.test.purchased"),
        CANCELED("android.test.canceled"),
        REFUNDED("android.test.refunded"),
        UNAVAILABLE("android.test.item_unavailable"),

        SUBSCRIPTION_MONTH("calrinix_googlewallet_abo_399_monthly"),
        CREDITS_OFFER("calrinix_googlewallet_act_200");

        public final String id;

        Product(String id) {
            this.id = id;
        }
    }

}
