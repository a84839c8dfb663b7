// Stand-in for the ad SDK (com.soltebex), which is not served: base view of the SDK's ad views.
package com.soltebex.sdk;

import android.content.Context;
import android.widget.RelativeLayout;

public class BaseAdView extends RelativeLayout {

    public interface Listener {
    }

    private final Listener listener;

    public BaseAdView(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }
}
