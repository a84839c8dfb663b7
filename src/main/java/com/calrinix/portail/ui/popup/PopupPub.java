/*
 * Shows an ad in a dialog that holds a WebView and a close button. newInstance only stores the
 * given arguments. Once the view exists, onPostViewCreated wires the close button, enables
 * JavaScript and fills the WebView from the "interstitiel" argument.
 */
package com.calrinix.portail.ui.popup;

import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.calrinix.portail.R;
import com.calrinix.portail.ui.fragment.BaseDialogFragment;

/**
 * Ad dialog opened by the page script. Its "interstitiel" argument is either a URL, which is
 * loaded, or HTML markup, which is shown as is.
 */
public class PopupPub extends BaseDialogFragment {

    private static final String KEY_INTERSTITIAL = "interstitiel";

    public static PopupPub newInstance(Bundle args) {
        PopupPub popupPub = new PopupPub();
        popupPub.setArguments(args);
        return popupPub;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.popup_pub;
    }

    @Override
    public void onPostViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.popup_pub_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss keeps the dismissal from throwing when the host's state has
                // already been saved.
                dismissAllowingStateLoss();
            }
        });

        WebView webView = (WebView) view.findViewById(R.id.popup_pub_webview);
        webView.getSettings().setJavaScriptEnabled(true);

        String interstitial = getArguments() != null ? getArguments().getString(KEY_INTERSTITIAL) : null;
        // With no arguments, or no string under the key, the WebView stays blank.
        if (interstitial == null) {
            return;
        }
        // isNetworkUrl accepts only http and https URLs, so any other text goes to the markup
        // branch. A URL with surrounding spaces is trimmed before both the check and the load,
        // while markup is passed untrimmed.
        if (URLUtil.isNetworkUrl(interstitial.trim())) {
            webView.loadUrl(interstitial.trim());
        } else {
            webView.loadDataWithBaseURL(null, interstitial, "text/html", "UTF-8", null);
        }
    }
}
