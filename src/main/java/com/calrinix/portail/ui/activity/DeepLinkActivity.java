/*
 * Routes an incoming URI to a screen. The URI host, compared case-insensitively, picks which
 * activity builds the target intent, and onCreate starts that intent only when some activity can
 * handle it. A host other than the four listed, or a null URI, falls through to
 * MainActivity.parseIntentUri.
 */
package com.calrinix.portail.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.calrinix.portail.util.TextUtil;

public class DeepLinkActivity extends BaseActivity {
    private static final String TAG = DeepLinkActivity.class.getSimpleName();
    protected static final String SUB_PAGE_HOST = "selectionName";
    protected static final String PRODUCT_HOST = "product";
    protected static final String MAIN_HOST = "main";
    protected static final String MAIN_URI = "ext";


    @Override
    public void handleExtras(final Bundle pExtras) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMATTracker();

        final Intent intent = getIntent();
        final Uri data = intent.getData();
        Intent redIntent = parseIntentUri(data);
        // resolveActivity returns null when no installed activity matches; then only an error is
        // logged and nothing is started.
        if (redIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(parseIntentUri(data));
        } else {
            Log.e(TAG, "Error while resolving intent");
        }
    }

    private Intent parseIntentUri(Uri intentUri){
        if (intentUri != null) {
            if (TextUtil.equalsCaseInsensitive(intentUri.getHost(), SUB_PAGE_HOST)) {
                return SubNativeActivity.parseIntentUri(intentUri, this);

            } else if (TextUtil.equalsCaseInsensitive(intentUri.getHost(), PRODUCT_HOST)) {
                return ProductActivity.parseIntentUri(intentUri, this );

            } else if (TextUtil.equalsCaseInsensitive(intentUri.getHost(), MAIN_HOST)) {
                return MainActivity.parseIntentUri(intentUri, this);
            }
            else if (TextUtil.equalsCaseInsensitive(intentUri.getHost(), MAIN_URI)) {
                // The "ext" host leads to a web redirection built by MainActivity rather than to a
                // screen intent.
                return MainActivity.makeWebRedirection(intentUri, this);
            }
        }
        return  MainActivity.parseIntentUri(intentUri, this);
    }

}
