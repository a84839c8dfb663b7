// Stand-in for the maker's receipt checker library (com.talbedor.lib.checkbilling), which is not served:
// the result of one receipt check.
package com.talbedor.lib.checkbilling;

public class PurchaseCheckResults {

    private final PurchaseInfo purchaseInfo;

    PurchaseCheckResults(PurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    public PurchaseInfo getPurchaseInfo() {
        return purchaseInfo;
    }

    public static class PurchaseInfo {

        private final boolean succes;
        private final String googleItemId;
        private final double cellfishPrice;
        private final String orderId;

        PurchaseInfo(boolean succes, String googleItemId, double cellfishPrice, String orderId) {
            this.succes = succes;
            this.googleItemId = googleItemId;
            this.cellfishPrice = cellfishPrice;
            this.orderId = orderId;
        }

        public boolean isSucces() {
            return succes;
        }

        public String getGoogleItemId() {
            return googleItemId;
        }

        public double getCellfishPrice() {
            return cellfishPrice;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
