// Stand-in for the Play Store's in-app billing service (com.android.vending, action
// com.android.vending.billing.InAppBillingService.BIND), which can't be had here. A billing stand-in:
// billing is supported, but a buy request for an item this device doesn't own ends as a purchase the user
// does not complete. Only a test's own call to recordPurchaseForTest makes an item owned; an owned item is
// listed by getPurchases with its purchase data, signed with this service's own key, answers a buy request
// with "already owned", and is forgotten when consumed.
package com.android.vending.billing;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.anjlab.android.iab.v3.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class InAppBillingService extends IInAppBillingService.Stub {

    private static final String TAG = "PlayBilling";

    /** Purchase data (JSON) of what this device owns, by product id, per type (inapp, subs). */
    private final Map<String, Map<String, String>> owned = new HashMap<>();
    private KeyPair key;
    private int orders;

    /**
     * Test hook: records the purchase of a product of this type (Constants.PRODUCT_TYPE_MANAGED or
     * PRODUCT_TYPE_SUBSCRIPTION) by the app of this package, as Play would once the user paid.
     */
    public synchronized void recordPurchaseForTest(String packageName, String type, String productId) throws JSONException {
        JSONObject purchase = new JSONObject()
                .put(Constants.RESPONSE_ORDER_ID, "GPA.3300-" + (++orders))
                .put(Constants.RESPONSE_PACKAGE_NAME, packageName)
                .put(Constants.RESPONSE_PRODUCT_ID, productId)
                .put(Constants.RESPONSE_PURCHASE_TIME, System.currentTimeMillis())
                .put(Constants.RESPONSE_PURCHASE_STATE, 0)
                .put(Constants.RESPONSE_PURCHASE_TOKEN, UUID.randomUUID().toString())
                .put(Constants.RESPONSE_AUTO_RENEWING, Constants.PRODUCT_TYPE_SUBSCRIPTION.equals(type));
        ownedOf(type).put(productId, purchase.toString());
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return Constants.BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> products = new ArrayList<>();
        ArrayList<String> purchases = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (Map.Entry<String, String> purchase : ownedOf(type).entrySet()) {
            products.add(purchase.getKey());
            purchases.add(purchase.getValue());
            signatures.add(sign(purchase.getValue()));
        }
        Bundle answer = answer(Constants.BILLING_RESPONSE_RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", products);
        answer.putStringArrayList(Constants.INAPP_PURCHASE_DATA_LIST, purchases);
        answer.putStringArrayList(Constants.INAPP_DATA_SIGNATURE_LIST, signatures);
        return answer;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        boolean isOwned = ownedOf(type).containsKey(sku);
        Log.i(TAG, "buy " + sku + " (" + type + "): " + (isOwned ? "already owned" : "not completed by the user"));
        return answer(isOwned ? Constants.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED : Constants.BILLING_RESPONSE_RESULT_USER_CANCELED);
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map<String, String> purchases : owned.values()) {
            for (Map.Entry<String, String> purchase : purchases.entrySet()) {
                if (purchase.getValue().contains("\"" + purchaseToken + "\"")) {
                    purchases.remove(purchase.getKey());
                    Log.i(TAG, "consumed " + purchase.getKey());
                    return Constants.BILLING_RESPONSE_RESULT_OK;
                }
            }
        }
        return Constants.BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
    }

    // The calls below are not made by the app: billing with them is unavailable here.

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        return answer(Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        return answer(Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return answer(Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return answer(Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
    }

    private Map<String, String> ownedOf(String type) {
        Map<String, String> purchases = owned.get(type);
        if (purchases == null) {
            purchases = new LinkedHashMap<>();
            owned.put(type, purchases);
        }
        return purchases;
    }

    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt(Constants.RESPONSE_CODE, responseCode);
        return answer;
    }

    /** The purchase data signed as Play signs it (SHA1withRSA), with this service's key. */
    private String sign(String purchaseData) {
        try {
            if (key == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                key = generator.generateKeyPair();
            }
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key.getPrivate());
            signature.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
