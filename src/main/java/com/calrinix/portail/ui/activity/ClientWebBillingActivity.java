/*
 * Shows an operator billing URL in a WebView with JavaScript enabled and a bridge object exposed
 * to page scripts as "Android". generateIntent stores the URL in the extras under URL_OPERATER,
 * and handleExtras reads it back with an empty-string default. onResume loads it, so the page
 * reloads every time the screen resumes.
 */
package com.calrinix.portail.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.calrinix.portail.R;
import com.calrinix.portail.ui.js.JavaScriptInterface;
import com.calrinix.portail.util.HCNXLog;

public class ClientWebBillingActivity extends BaseActivity {

    private final String TAG = "ClientWebBillingActivity";

    public static final String URL_OPERATER = "url_operateur";

    /**
     * Stays empty if handleExtras receives a null bundle or no URL under the key, and onResume
     * then loads that empty string.
     */
    private String urlWebBillingOperator = "";

    @BindView(R.id.clientWebBilling) protected WebView clientWebBilling;

    @Override
    protected String getAnalyticsScreenName() {
        return getString(R.string.client_web_view_billing);
    }

    public static Intent generateIntent(Context context, String urlWebView) {
        Bundle args = new Bundle();
        args.putString(URL_OPERATER, urlWebView);
        return new Intent(context, ClientWebBillingActivity.class).putExtras(args);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.activity_client_web_billing);
        WebSettings webSettings = clientWebBilling.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The user agent is read and written back unchanged, so the WebView keeps its default
        // string.
        String userAgent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(userAgent);

        JavaScriptInterface client = new JavaScriptInterface(context);
        // Page scripts reach this object as window.Android.
        clientWebBilling.addJavascriptInterface(client, "Android");

        HCNXLog.d(TAG, "userAgent: " + userAgent);
        HCNXLog.d(TAG, "urlWebBillingOperator: " + urlWebBillingOperator);
    }

    @Override
    public void onResume() {
        super.onResume();
        clientWebBilling.loadUrl(urlWebBillingOperator);
    }

    @Override
    public void handleExtras(Bundle args) {
        if (args != null)
            urlWebBillingOperator = args.getString(URL_OPERATER, "");
    }
}
