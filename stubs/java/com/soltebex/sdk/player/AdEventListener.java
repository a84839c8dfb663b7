// Stand-in for the ad SDK (com.soltebex), which is not served: events of an ad played by AdWebView.
package com.soltebex.sdk.player;

public interface AdEventListener {

    void onAdLoaded();

    void onAdClickThru(String clickUrl);

    void onStopped();

    void onAdSkipped();

    void onAdImpression();

    void onAdVideoStart();

    void onAdVideoFirstQuartile();

    void onAdVideoMidPoint();

    void onAdVideoThirdQuartile();

    void onAdVideoComplete();

    void onAdUserClose();

    void onAdPaused();

    void onAdResumed();
}
