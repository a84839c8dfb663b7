package com.calrinix.portail.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.talbedor.lib.cellpass.responses.BillingEndResponse;
import com.talbedor.lib.checkbilling.PurchaseCheckResults;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.GooglePurchaseManager;
import com.calrinix.portail.event.billing.BillingRestoreEvent;
import com.calrinix.portail.event.billing.BillingResultEvent;
import com.calrinix.portail.event.billing.SubscriptionStatusChangedEvent;
import com.calrinix.portail.model.BTConstants;
import com.calrinix.portail.model.Credits;
import com.calrinix.portail.network.AbstractObserver;
import com.calrinix.portail.ui.fragment.ErrorPopupFragment;
import com.calrinix.portail.util.CellfishBillingUtil;
import com.calrinix.portail.util.GoogleUtils;
import com.calrinix.portail.util.PreferencesUtil;
import com.calrinix.portail.util.RxUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

import rx.Observer;

/**
 * Screen that can take a payment: carrier billing (Cellpass) for French mobile subscribers when
 * the contact configuration allows it, Google Play otherwise. A payment that went through refreshes
 * the credits and then calls onSuccessfulPurchase; any other end is shown to the user.
 */
public abstract class BaseBillingActivity extends BaseCellPassActivity {

    private static final String BILLING_ERROR_TAG = "billingError";

    /**
     * Registered on the bus by the purchase manager for the life of the screen.
     */
    private final GoogleUtils.PurchaseEventListener purchaseListener = new PurchaseListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        googlePurchaseManager.onCreate(this, bus, stringResourcesManager);
        googlePurchaseManager.registerListener(purchaseListener);
        initBillingManager();
        initBilling();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Play purchase screen answers here; anything else goes on to the base classes.
        if (!googlePurchaseManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        googlePurchaseManager.onDestroy();
        super.onDestroy();
    }

    /**
     * Starts a payment. paymentType is BTConstants.SUBSCRIBE_PAYMENT_TYPE (0),
     * BTConstants.BUY_PAYMENT_TYPE (1) or BTConstants.DEFAUT_TYPE (-1: buy credits when the user is
     * premium, subscribe otherwise). Only the carrier route uses it; Google Play decides by itself.
     */
    public void doWatchitPayment(int paymentType) {
        if (BTConstants.CARRIER_BILLING_TRUE.equals(PreferencesUtil.getCarrierBilling(this))
                && CellfishBillingUtil.isFranceMobile(this)) {
            boolean buy = paymentType == BTConstants.BUY_PAYMENT_TYPE
                    || (paymentType == BTConstants.DEFAUT_TYPE && subscriptionController.isPremiumUser());
            String serviceId = buy ? BTConstants.PORTAIL_BUY_SERVICE_ID : BTConstants.PORTAIL_SUBSCRIBE_SERVICE_ID;
            startBilling(serviceId, getCarrierOfferId(buy), null);
        } else {
            googlePurchaseManager.doWatchItPayment(this, subscriptionController);
        }
    }

    /**
     * The operator is the one isFranceMobile has just read from the SIM.
     */
    private String getCarrierOfferId(boolean buy) {
        if (CellfishBillingUtil.isOrangeMobile()) {
            return buy ? BTConstants.PORTAIL_BUY_OFFER_ID_ORANGE : BTConstants.PORTAIL_SUBSCRIBE_OFFER_ID_ORANGE;
        } else if (CellfishBillingUtil.isSFRMobile()) {
            return buy ? BTConstants.PORTAIL_BUY_OFFER_ID_SFR : BTConstants.PORTAIL_SUBSCRIBE_OFFER_ID_SFR;
        } else if (CellfishBillingUtil.isBTMobile()) {
            return buy ? BTConstants.PORTAIL_BUY_OFFER_ID_BT : BTConstants.PORTAIL_SUBSCRIBE_OFFER_ID_BT;
        }
        return BTConstants.PORTAIL_DEFAULT_OFFER_ID;
    }

    /**
     * End of a carrier payment, on the main thread.
     */
    @Override
    public void billingResultReceived(boolean resultOk, String optMessage, BillingEndResponse billingEndResponse) {
        super.billingResultReceived(resultOk, optMessage, billingEndResponse);
        if (resultOk) {
            refreshCreditsAfterPurchase();
        } else {
            showBillingError(optMessage);
        }
    }

    /**
     * Called once the credits are up to date after a payment.
     */
    public void onSuccessfulPurchase() {
    }

    public void onTokenUpdated() {
    }

    private void refreshCreditsAfterPurchase() {
        unsubscribeOnDestroy(RxUtils.observeOnMainThread(api.getCredits(), new AbstractObserver<List<Credits>>(bus) {
            @Override
            public void onNext(List<Credits> credits) {
                onSuccessfulPurchase();
            }
        }));
    }

    private void showBillingError(String message) {
        String text = !TextUtils.isEmpty(message)
                ? message
                : stringResourcesManager.getString(this, R.string.error_unknown);
        ErrorPopupFragment.newInstance(text).show(getFragmentManager(), BILLING_ERROR_TAG);
    }

    /**
     * Otto only looks at the methods declared by the registered object's own class, so the
     * subscriptions are declared here rather than inherited from the interface.
     */
    private class PurchaseListener implements GoogleUtils.PurchaseEventListener {

        /**
         * The details are tested rather than the error code: the billing library can report code 0
         * without any details.
         */
        @Subscribe
        @Override
        public void onPurchase(final BillingResultEvent billingEvent) {
            TransactionDetails details = billingEvent.getDetails();
            if (details == null) {
                showBillingError(null);
                return;
            }
            // The receipt is checked by the billing checker, which answers on the main thread.
            unsubscribeOnDestroy(CellfishBillingUtil
                    .checkPurchaseTransaction(details, GooglePurchaseManager.GOOGLE_PLAY_LICENSE_KEY)
                    .subscribe(new Observer<PurchaseCheckResults>() {
                        @Override
                        public void onNext(PurchaseCheckResults results) {
                            googleAnalyticsManager.sendTransactionInfo(results);
                            firebaseAnalyticsManager.sendTransactionInfo(results);
                            // A credits pack is bought again and again: Play forgets each checked one.
                            if (GooglePurchaseManager.Product.CREDITS_OFFER.id.equals(billingEvent.getProductId())) {
                                googlePurchaseManager.getBillingProcessor().consumePurchase(billingEvent.getProductId());
                            }
                            refreshCreditsAfterPurchase();
                        }

                        @Override
                        public void onError(Throwable e) {
                            logger.warn("purchase not confirmed", e);
                            showBillingError(null);
                        }

                        @Override
                        public void onCompleted() {
                        }
                    }));
        }

        @Subscribe
        @Override
        public void onRestore(BillingRestoreEvent resultEvent) {
            logger.debug("purchases restored");
        }

        @Subscribe
        @Override
        public void onSubscription(SubscriptionStatusChangedEvent event) {
            logger.debug("subscription changed: {} -> {}", event.wasActive(), event.nowActive());
        }
    }
}
