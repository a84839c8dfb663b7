// Stand-in for the ad SDK's face-detection module (com.soltebex.sdk.umoove), which is not served: there is
// no camera tracking here, so a subscription is only logged.
package com.soltebex.sdk.umoove;

import com.soltebex.sdk.BaseAdView;
import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.util.Logger;

public class MAdvertiseFaceDetection {

    private static MAdvertiseFaceDetection instance;

    private MAdvertiseFaceDetection() {
    }

    public static synchronized MAdvertiseFaceDetection getInstance() {
        if (instance == null) {
            instance = new MAdvertiseFaceDetection();
        }
        return instance;
    }

    public void subscribe(BaseAdView adView, MNGAdResponse response) {
        Logger.debug("MAdvertiseFaceDetection", "subscribe " + (response != null ? response.getIdentifier() : null));
    }
}
