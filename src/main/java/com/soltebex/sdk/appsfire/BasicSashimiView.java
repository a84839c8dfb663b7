/*
 * Subclass of SashimiView that keeps its own copy of the context in viewContext and hands
 * provideAssets straight to the parent, adding no behaviour of its own.
 */
package com.soltebex.sdk.appsfire;

import android.content.Context;

import com.soltebex.sdk.BaseAdView;
import com.soltebex.sdk.MNGAdResponse;

public class BasicSashimiView extends SashimiView {

    Context viewContext;

    public BasicSashimiView(Context context, BaseAdView.Listener listener, MNGAdResponse response) {

        super(context, listener, response);
        this.viewContext = context;
    }

    @Override
    public void provideAssets(String iconUrl, String screenshotUrl, int width, int height) {

        super.provideAssets(iconUrl, screenshotUrl, width, height);
    }
}
