/*
 * Forwards callbacks from the billing library's BillingProcessor onto an Otto Bus as events, so
 * subscribers need no reference to the billing handler.
 */
package com.calrinix.portail.controller;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.calrinix.portail.event.billing.BillingRestoreEvent;
import com.calrinix.portail.event.billing.BillingResultEvent;
import com.squareup.otto.Bus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class listening for billing events and sending them as event to the app event bus.
 */
public class BusBillingHandler implements BillingProcessor.IBillingHandler {
    private static final Logger logger = LoggerFactory.getLogger(BusBillingHandler.class.getSimpleName());

    private final Bus bus;

    public BusBillingHandler(Bus bus) {
        this.bus = bus;
    }

    @Override
    public void onBillingInitialized() {
        // Initialization is only logged; no event is posted, so subscribers are not told when
        // billing becomes ready.
        logger.debug("Billing initialized");
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        logger.info("Product purchased({}): {}", productId, details);

        // Posts the product id and transaction details together as one success event.
        bus.post(new BillingResultEvent(productId, details));
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        logger.warn("Billing error(" + errorCode + ")", error);
        logger.error("Billing error", error);

        // Errors reuse BillingResultEvent built from the error code alone, so subscribers listen
        // to one result event type for both success and failure.
        bus.post(new BillingResultEvent(errorCode));
    }

    @Override
    public void onPurchaseHistoryRestored() {
        logger.debug("Purchase history restored");

        // The restore event carries no data from the callback.
        bus.post(new BillingRestoreEvent());
    }
}
