/*
 * Base activity for carrier billing. Subclasses call initBillingManager for the static library
 * setup, then initBilling to build billingManager with a signature manager and the stored visit
 * token and to register this activity as its listener, and only then startBilling. startBilling
 * reads the Android ID and the network MNC and passes them, with the stored identity, to the
 * manager. Any exception there is logged and posted on the inherited bus as text. Results arrive
 * through the four listener callbacks, each of which only logs what it receives.
 */
package com.calrinix.portail.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.talbedor.lib.cellpass.CellpassBillingListener;
import com.talbedor.lib.cellpass.CellpassBillingV21;
import com.talbedor.lib.cellpass.SignatureManager;
import com.talbedor.lib.cellpass.responses.BillingEndResponse;
import com.talbedor.lib.cellpass.responses.ResilEndResponse;
import com.talbedor.lib.cellpass.responses.SynchroResponse;
import com.talbedor.lib.cellpass.responses.data.CustomerIdDetails;
import com.google.gson.Gson;
import com.calrinix.portail.R;
import com.calrinix.portail.billing.CellpassSManager;
import com.calrinix.portail.util.ApplicationUtil;
import com.calrinix.portail.util.HCNXLog;
import com.calrinix.portail.util.PreferencesUtil;

import java.util.Map;

public abstract class BaseCellPassActivity extends BaseToolbarActivity implements CellpassBillingListener {

    private static final String TAG = BaseCellPassActivity.class.getSimpleName();
    protected static final String APP_SCHEME = "logicomppassbilling";
    protected static final String BSTORE_EDITOR_ID = "3557";
    private static final int NO_ITEM = -1;
    protected static final Integer PROVIDER_ID = 700;

    /**
     * Null until initBilling runs. If startBilling is called before that, the call on it throws
     * and the catch block reports it as an error.
     */
    protected CellpassBillingV21 billingManager;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    /**
     * Static library setup, kept apart from initBilling; neither is called by this class itself,
     * so subclasses decide when both run.
     */
    protected void initBillingManager() {
        CellpassBillingV21.initLib(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.w(TAG , "onActivityResult " + requestCode + " : " + resultCode) ;
        super.onActivityResult(requestCode, resultCode, data);
    }

    void initBilling() {
        SignatureManager sign = new CellpassSManager();

        // The wait text is read from resources and the visit token from preferences at this
        // moment, so a token stored later is not seen by this manager.
        billingManager = new CellpassBillingV21("1", APP_SCHEME, APP_SCHEME, getString(R.string.billing_page_wait), NO_ITEM, sign, PreferencesUtil.getVisitToken(this));
        // Without this registration, the callbacks below never receive results from this manager.
        billingManager.addListener(this);
    }

    void startBilling(String serviceId, String offerId, Map<String, String> additionalParams) {
        try {

            String USER_ID = ApplicationUtil.getAndroidId(this);

            // The operator code from this service yields the MNC below. For example, "20801" gives
            // the substring "01" and parseInt returns 1, while a code of three characters or fewer
            // throws and lands in the catch block.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // MNC is the part of the network operator code after the 3-digit MCC
            int mnc = Integer.parseInt(tm.getNetworkOperator().substring(3));
            

            HCNXLog.w(TAG, "StartBilling: 40012 userKey: " + USER_ID + "  bcuId: " + PreferencesUtil.getBCUIDentity(this));

            // The identity is read from preferences again rather than reused from the log line.
            billingManager.startBilling(this, serviceId, PreferencesUtil.getBCUIDentity(this), USER_ID, PROVIDER_ID, mnc, offerId, additionalParams);

        } catch (Exception ex) {
            // Catches every Exception, so a failure never reaches the caller; it surfaces only as
            // this log and a string posted on the bus.
            HCNXLog.e(TAG, "startBilling Error: " + ex.toString());
            bus.post("startBilling Error: " + ex.toString());
        }
    }


    @Override
    public void billingResultReceived(boolean resultOk, String optMessage, BillingEndResponse billingEndResponse) {
        Log.e(TAG, "billingResultReceived " + optMessage);
        // The message is always logged; the response is serialized with Gson only when it is
        // non-null.
        if(billingEndResponse != null) {
            Log.e(TAG, "BillingEndResponse " + new Gson().toJson(billingEndResponse).toString());
        }
    }

    /**
     * The resil, synchro and id-info callbacks below only log their arguments through toString.
     */
    @Override
    public void resilResultReceived(boolean resultOk, String optMessage, ResilEndResponse resilEndResponse) {
        Log.e(TAG, "resilResultReceived " + optMessage + " " + resilEndResponse.toString());
    }

    @Override
    public void synchroResultReceived(SynchroResponse synchroResponse) {
        Log.e(TAG, "getIdInfoResultReceived " + synchroResponse.toString());
    }

    @Override
    public void getIdInfoResultReceived(boolean resultOk, String optMessage, CustomerIdDetails customerIdDetails) {
        Log.e(TAG, "getIdInfoResultReceived " + optMessage + " : " + customerIdDetails.toString());
    }
}
