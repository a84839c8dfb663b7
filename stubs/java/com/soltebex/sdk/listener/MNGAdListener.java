// Stand-in for the ad SDK (com.soltebex), which is not served: told when an ad is clicked.
package com.soltebex.sdk.listener;

import com.soltebex.sdk.MNGAdResponse;

public interface MNGAdListener {

    /**
     * @param response the clicked ad, or null when the caller does not give it
     */
    void onAdClicked(MNGAdResponse response);
}
