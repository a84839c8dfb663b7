// Stand-in for the maker's receipt checker library (com.talbedor.lib.checkbilling), which is not served.
// A billing stand-in: every check answers NOT paid, with the product and order ids read from the Google
// purchase data. Only a test's own call to setPaidPriceForTest can make it answer paid.
package com.talbedor.lib.checkbilling;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CellfishCheckBilling {

    private static final String TAG = "CellfishCheckBilling";

    private static volatile Double paidPriceForTest;

    /**
     * Test hook: a non-null price makes every later check answer paid at that price; null restores the
     * not-paid answer.
     */
    public static void setPaidPriceForTest(Double price) {
        paidPriceForTest = price;
    }

    /**
     * Blocking; never returns null.
     */
    public static PurchaseCheckResults sendTransaction(String purchaseData, String signature, String key) {
        String productId = null;
        String orderId = null;
        try {
            JSONObject purchase = new JSONObject(String.valueOf(purchaseData));
            productId = purchase.optString("productId", null);
            orderId = purchase.optString("orderId", null);
        } catch (JSONException e) {
            Log.w(TAG, "unreadable purchase data: " + e);
        }
        Double price = paidPriceForTest;
        boolean paid = price != null;
        Log.d(TAG, "check " + productId + " / " + orderId + ": " + (paid ? "paid" : "not paid"));
        return new PurchaseCheckResults(new PurchaseCheckResults.PurchaseInfo(paid, productId, paid ? price : 0d, orderId));
    }
}
