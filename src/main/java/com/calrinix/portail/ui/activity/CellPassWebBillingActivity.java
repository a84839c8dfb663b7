/*
 * Shows a billing web page inside this app's own layout. performSetContentView inflates the
 * layout, binds views with ButterKnife and places the inherited webView in a container. When both
 * carrier checks pass, loadUrl hands the URL to an external viewer and shows a waiting page;
 * otherwise it shows the web view and loads the URL in place. The back button and the home item
 * both end in the overridden finish, which adds a slide-down exit.
 */
package com.calrinix.portail.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbedor.lib.cellpass.activities.CellpassWebBilling;
import com.calrinix.portail.R;
import com.calrinix.portail.util.CellfishBillingUtil;

public class CellPassWebBillingActivity extends CellpassWebBilling implements  View.OnClickListener{

    private static final String TAG = CellPassWebBillingActivity.class.getSimpleName();
    /**
     * Set in performSetContentView, so loadUrl relies on that having run first.
     */
    private ViewGroup webviewContainer;
    @BindView(R.id.back_btn) View backBtn;
    @BindView(R.id.cellpass_billing_waiting_page) View waitingPage;


    @Override
    protected void onStart() {
        super.onStart();
        getAnalyticsId();
    }

    @Override
    protected void performSetContentView() {
        setContentView(R.layout.activity_cellpass_billing);
        // Binding must follow setContentView so that backBtn and waitingPage resolve in the new
        // layout; the listener below needs backBtn bound.
        ButterKnife.bind(this);

        webviewContainer = (ViewGroup) findViewById(R.id.cellpass_billing_webview_container);
        webviewContainer.addView(webView);
        backBtn.setOnClickListener(this);
    }

    private String getAnalyticsId() {
        return "Cellpass-Billing";
    }

    @Override
    protected void loadUrl(final String url) {
        // A null URL is ignored and leaves the visibility of both views unchanged.
        if (url != null) {
            Log.w(TAG , "loadUrl: " + url);
            if(CellfishBillingUtil.isFranceMobile(this) && CellfishBillingUtil.isBTMobile()) {
                webviewContainer.setVisibility(View.GONE);
                waitingPage.setVisibility(View.VISIBLE);

                // ACTION_VIEW lets the system choose the app that opens the URL; this activity is
                // not finished and stays behind the waiting page.
                Intent payIntent = new Intent(Intent.ACTION_VIEW);
                payIntent.setData(Uri.parse(url));
                startActivity(payIntent);
            }else{
                waitingPage.setVisibility(View.GONE);
                webviewContainer.setVisibility(View.VISIBLE);
                super.loadUrl(url);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem pItem) {
        boolean returnValue;
        switch (pItem.getItemId()) {
            case android.R.id.home:
                finish();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(pItem);
                break;
        }
        return returnValue;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.back_btn) finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Uses no animation (0) for the screen being revealed and slides this one out to the
        // bottom, on every finish path.
        overridePendingTransition( 0, R.anim.activity_slide_out_to_bottom);
    }
}
