/*
 * Sends an in-app purchase to an external billing check inside a background Observable, and
 * classifies the device's mobile network from the operator code that TelephonyManager reports. The
 * operator string is split into a three-digit country code and the rest as the network code, and
 * both are kept in the shared static fields mcc and mnc. isBouygues and isFranceMobile write both
 * fields, mccMobileCode writes only mcc, and isOrangeMobile, isBTMobile and isSFRMobile only read
 * them. Those three therefore need one of the writing calls first.
 */
package com.calrinix.portail.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.talbedor.lib.checkbilling.CellfishCheckBilling;
import com.talbedor.lib.checkbilling.PurchaseCheckResults;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CellfishBillingUtil {

    private static final String TAG =  CellfishBillingUtil.class.getSimpleName();
    /**
     * Last parsed codes, shared by every method. They stay 0 until an operator string has been
     * parsed, and 0 matches none of the network constants below.
     */
    private static int mcc = 0;
    private static int mnc = 0;


    /**
     * Country and network codes compared against the parsed operator; an operator is matched by
     * any one of its listed network codes.
     */
    private static final int FRANCE_MCC = 208;
    private static final int BT_MNC = 20;
    private static final int SFR_MNC = 9;
    private static final int SFR_MNC2 = 10;
    private static final int ORANGE_MNC = 1;
    private static final int ORANGE_MNC2 = 2;

    private static final int BT_MNC2 = 88;
    private static final int BT_MNC3 = 21;

    private static final int SFR_MNC3 = 11;

    private static final int SFR_MNC4 = 13;
    private static final int ORANGE_MNC4 = 91;

    /**
     * Send transaction for cellfish service check.
     */
    public static Observable<PurchaseCheckResults> checkPurchaseTransaction(final TransactionDetails transactionDetails, final String key) {
        // Nothing is sent until subscription. The check runs on a new thread and its outcome is
        // delivered on the Android main thread.
        return Observable.create(
                new Observable.OnSubscribe<PurchaseCheckResults>() {
                    @Override
                    public void call(Subscriber<? super PurchaseCheckResults> subscriber) {
                        // Without transaction details the stream completes without emitting
                        // anything, and no request is made.
                        if (transactionDetails == null) {
                            subscriber.onCompleted();
                        } else {
                            // The signed purchase data and its signature are sent with the given
                            // key. A null result, or one whose purchase info is not marked
                            // successful, becomes onError.
                            final PurchaseCheckResults res = CellfishCheckBilling.sendTransaction(
                                    transactionDetails.purchaseInfo.responseData,
                                    transactionDetails.purchaseInfo.signature,
                                    key);
                            if (res != null && res.getPurchaseInfo().isSucces()) {

                                subscriber.onNext(res);
                            } else {
                                subscriber.onError(new Exception("Can not check the transaction"));
                            }
                        }
                    }
                }
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Parses the network operator into mcc and mnc and logs when it matches a Bouygues code; for
     * example "20820" gives mcc 208 and mnc 20. The result is false only when an exception is
     * raised while reading or parsing.
     */
    public static boolean isBouygues(Context context) {
        boolean isBT = true;
        try{
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telManager.getNetworkOperator();
            // An empty operator skips parsing, and the stored mcc and mnc keep their previous
            // values.
            if (!TextUtils.isEmpty(operator)) {
                mcc = Integer.parseInt(operator.substring(0, 3));
                // A three-character operator sets mcc, then parseInt of the empty rest throws, so
                // mnc keeps its previous value.
                mnc = Integer.parseInt(operator.substring(3));
                if (FRANCE_MCC == mcc) {
                    if (BT_MNC == mnc || BT_MNC2 == mnc || BT_MNC3 == mnc) {
                        Log.e(TAG, "IsBouygues " + mcc + " : " + mnc);

                    }
                }
            }
        }
        catch (Exception e)
        {
            isBT = false;
        }

        return isBT;
    }

    /**
     * Returns the country code parsed from the operator as text and also stores it in mcc; for
     * example "20801" gives "208". An empty operator or any exception gives an empty string.
     */
    public static String mccMobileCode(Context context) {
        String mcc_Mobile_code = "";

        try{
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telManager.getNetworkOperator();

            if (!TextUtils.isEmpty(operator)) {
                mcc = Integer.parseInt(operator.substring(0, 3));
                mcc_Mobile_code = String.valueOf(mcc);
            }
            else
            {
                mcc_Mobile_code = "";
            }
        }
        catch (Exception e)
        {

        }

        return mcc_Mobile_code;
    }

    /**
     * True only when a SIM serial and an operator are both available, the country code is 208, and
     * the network code is in the Bouygues, SFR or Orange lists; for example "20810" matches
     * SFR_MNC2. Any exception gives false, such as a SecurityException when the SIM serial may not
     * be read.
     */
    public static boolean isFranceMobile(Context context) {
        boolean isFRANCE = false;
        try{
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simSerialNumber = telManager.getSimSerialNumber();
            String operator = telManager.getNetworkOperator();

            // Both values must be non-empty; otherwise nothing is parsed and the stored codes keep
            // their previous values.
            if (simSerialNumber != null && !TextUtils.isEmpty(operator)  && !TextUtils.isEmpty(simSerialNumber)) {
                mcc = Integer.parseInt(operator.substring(0, 3));
                mnc = Integer.parseInt(operator.substring(3));

                if (FRANCE_MCC == mcc) {
                    if (BT_MNC == mnc || BT_MNC2 == mnc || BT_MNC3 == mnc) {
                        isFRANCE = true;
                        HCNXLog.d(TAG, "IsBouygues " + mcc + " : " + mnc);

                    }
                    else if (SFR_MNC == mnc || SFR_MNC2 == mnc || SFR_MNC3 == mnc || SFR_MNC4 == mnc) {
                        isFRANCE = true;
                        HCNXLog.d(TAG, "IsSFR " + mcc + " : " + mnc);

                    }
                    else if (ORANGE_MNC == mnc || ORANGE_MNC2 == mnc || ORANGE_MNC4 == mnc) {
                        isFRANCE = true;
                        HCNXLog.d(TAG, "IsOrange " + mcc + " : " + mnc);

                    }
                    else {
                        isFRANCE = false;
                        HCNXLog.d(TAG, "Mobile SIM is not in 3 main operators in France, " + mcc + " : " + mnc);
                    }
                }
                else {
                    // A non-French country code leaves the result false, but mcc and mnc have
                    // already been stored for the read-only checks.
                    HCNXLog.d(TAG, "Mobile SIM is not in 3 main operators in France, " + mcc + " : " + mnc);
                }
            }
        }
        catch (Exception e)
        {
            isFRANCE =false;

            HCNXLog.d(TAG, "Can not detect mobile network");
        }
        return isFRANCE;

    }


    /**
     * Checks only the stored mnc and not the country code, so the answer follows whichever call
     * last parsed an operator. Before any parse mnc is 0, and this returns false.
     */
    public static boolean isOrangeMobile() {
        boolean IsOrange = false;
        if (ORANGE_MNC == mnc || ORANGE_MNC2 == mnc || ORANGE_MNC4 == mnc) {
            IsOrange = true;
            Log.e(TAG, "IsOrange " + mcc + " : " + mnc);

        }
        return IsOrange;
    }

    /**
     * Same stored-code check as isOrangeMobile, against the Bouygues network codes.
     */
    public static boolean isBTMobile() {
        boolean IsBT = false;
        if (BT_MNC == mnc || BT_MNC2 == mnc || BT_MNC3 == mnc) {
            IsBT = true;
            Log.e(TAG, "IsBT " + mcc + " : " + mnc);

        }
        return IsBT;
    }

    /**
     * Same stored-code check as isOrangeMobile, against the four SFR network codes.
     */
    public static boolean isSFRMobile() {
        boolean IsSFR = false;
        if (SFR_MNC == mnc || SFR_MNC2 == mnc || SFR_MNC3 == mnc || SFR_MNC4 == mnc) {
                IsSFR = true;
            Log.e(TAG, "IsSFR " + mcc + " : " + mnc);


        }
        return IsSFR;

    }

    /**
     * True when connection info is available and the Wi-Fi radio is enabled. The SSID is read only
     * for the log line.
     */
    public static boolean isOnWifi( Context mContext) {
        boolean isWifi = false;
        WifiManager wifi = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi.getConnectionInfo() != null
                && wifi.isWifiEnabled()) {
            isWifi = true;
            String ssid = wifi.getConnectionInfo().getSSID();

            Log.w(TAG,"Have WIFI: Checked ssid " + ssid);
        }
        return isWifi;
    }




}
