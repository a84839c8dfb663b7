/*
 * Checks Google-related prerequisites on the device: a Google account, Play services and the
 * in-app billing service. When no account exists, it offers a dialog to add one. The dialog and
 * the Play services check take a StringResourcesManager for their texts. The listener interface
 * groups the three billing events delivered on an Otto bus, and a no-op base class implements it.
 */
package com.calrinix.portail.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.event.billing.BillingRestoreEvent;
import com.calrinix.portail.event.billing.BillingResultEvent;
import com.calrinix.portail.event.billing.SubscriptionStatusChangedEvent;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Google service utilities.
 */
public class GoogleUtils {
    /**
     * Intent action that isIabServiceAvailable resolves to find an installed billing service.
     */
    public static final String IN_APP_BILLING_SERVICE = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    private static final String TAG = "GoogleUtils";
    private static final Logger logger = LoggerFactory.getLogger(GoogleUtils.class.getSimpleName());
    /**
     * Request code handed to the Play services error dialog; the activity gets it back in
     * onActivityResult.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private GoogleUtils() {
    }

    /**
     * False when no account of type com.google exists, or when reading accounts throws
     * SecurityException.
     */
    public static boolean isThereAnyGoogleAccount(Context context) {
        boolean result = false;
        try {
            Account[] accounts = AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE);
            if (accounts != null && accounts.length > 0) {
                result = true;
            }
        } catch (SecurityException e) {
            HCNXLog.e(TAG, "SecurityException error");
        }
        return result;
    }

    /**
     * The dialog is not cancelable, so the user must choose. The positive button starts the system
     * add-account flow for a Google account from the given activity, and the negative one only
     * closes the dialog.
     */
    public static AlertDialog makeNoGoogleAccountsDialog(final Activity activityContext,
                                                         final StringResourcesManager stringResourcesManager) {
        final AccountManager accountManager = AccountManager.get(activityContext);
        String title = stringResourcesManager.getString(activityContext,R.string.google_dialog_title);
        String description = stringResourcesManager.getString(activityContext,R.string.google_dialog_description);
        String positive = stringResourcesManager.getString(activityContext,R.string.google_dialog_yes);
        String negative = stringResourcesManager.getString(activityContext,R.string.google_dialog_no);
        return DialogUtils.createCustomDialog(activityContext,
                title,
                description,
                false,
                new DialogUtils.DialogButton(positive,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Options and callback are null, so the outcome of the add-account
                                // flow is not observed here.
                                accountManager.addAccount(GOOGLE_ACCOUNT_TYPE,
                                        null, null, null, activityContext, null, null);
                            }
                        }),
                new DialogUtils.DialogButton(negative, null));
    }

    /**
     * True only when Play services report SUCCESS. A user-recoverable error shows the Play
     * services dialog unless silently is set. Any other error logs a warning and shows a long
     * Snackbar on the activity's content view, even when silently is set.
     */
    public static boolean checkPlayServices(Activity activityContext, boolean silently, StringResourcesManager stringResourcesManager) {
        boolean result = false;
        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activityContext);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                if (!silently) {
                    GooglePlayServicesUtil.getErrorDialog(resultCode, activityContext,
                            PLAY_SERVICES_RESOLUTION_REQUEST).show();
                }
            } else {
                logger.warn("This device is not supported for google play services.");
                View view = activityContext.findViewById(android.R.id.content);
                Snackbar
                        .make(view, stringResourcesManager.getString(activityContext,R.string.snack_no_play_services), Snackbar.LENGTH_LONG)
                        .show();
            }
        } else {
            result = true;
        }

        return result;
    }

    /**
     * True when at least one installed service answers the billing bind action.
     */
    public static boolean isIabServiceAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(IN_APP_BILLING_SERVICE);
        final List<ResolveInfo> list = packageManager.queryIntentServices(intent, 0);
        return list.size() > 0;
    }

    /**
     * Otto subscriber methods for billing results, restores and subscription status changes.
     */
    public static interface PurchaseEventListener {
        @Subscribe
        public void onPurchase(BillingResultEvent billingEvent);

        @Subscribe
        public void onRestore(BillingRestoreEvent resultEvent);

        @Subscribe
        public void onSubscription(SubscriptionStatusChangedEvent event);
    }

    /**
     * Empty implementations, so a subclass overrides only the events it needs.
     */
    public static class SimplePurchaseEventListener implements PurchaseEventListener {
        @Override
        public void onPurchase(BillingResultEvent billingEvent) {

        }

        @Override
        public void onRestore(BillingRestoreEvent resultEvent) {

        }

        @Override
        public void onSubscription(SubscriptionStatusChangedEvent event) {

        }
    }
}
