/*
 * Reports a billing outcome in one of two shapes: either a product ID with TransactionDetails and
 * error code 0, or an error code with a null product ID and null details.
 */
package com.calrinix.portail.event.billing;

import com.anjlab.android.iab.v3.TransactionDetails;

public class BillingResultEvent {

    private String productId;
    private TransactionDetails details;
    private int errorCode;

    public BillingResultEvent(String productId, TransactionDetails details) {
        this.productId = productId;
        this.details = details;
        // Zero is the code the success constructor sets, which separates it from the error-code
        // constructor.
        this.errorCode = 0;
    }

    public BillingResultEvent(int errorCode) {
        this.productId = null;
        this.details = null;
        this.errorCode = errorCode;
    }

    public String getProductId() {
        return productId;
    }

    public TransactionDetails getDetails() {
        return details;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
