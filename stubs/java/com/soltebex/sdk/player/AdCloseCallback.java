// Stand-in for the ad SDK (com.soltebex), which is not served: told when a played ad closes.
package com.soltebex.sdk.player;

public interface AdCloseCallback {

    void onAdClosed();
}
