/*
 * Bridges a web page to the native UI: page script calls showFrame, and the first call opens a
 * PopupPub dialog on the activity with the received string, while later calls are only logged.
 */
package com.calrinix.portail.ui.js;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.calrinix.portail.ui.popup.PopupPub;
import com.calrinix.portail.util.HCNXLog;

public class JavaScriptInterface {

    /**
     * Set after the popup is shown and never reset, so each instance shows at most one popup.
     */
    private boolean fired;
    private Activity callingActivity;

    public JavaScriptInterface(Activity activity) {
        this.callingActivity = activity;
    }

    @JavascriptInterface
    public void showFrame (String interstitial) {
        HCNXLog.w("JavaScriptInterface", "Received: " + interstitial);
        if (!fired) {
            showPopUpPub(interstitial);
        }
    }

    private void showPopUpPub(String interstitial) {
        Bundle bundle = new Bundle();
        bundle.putString("interstitiel", interstitial);
        PopupPub popupPub = PopupPub.newInstance(bundle);
        popupPub.show(callingActivity.getFragmentManager(), "Pub");
        fired = true;
    }

}
