// Stand-in for the ad SDK (com.soltebex), which is not served: listener of clicks on an ad.
package com.soltebex.listener;

public interface MNGClickListener {

    void onAdClicked();
}
