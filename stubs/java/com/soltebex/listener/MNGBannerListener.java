// Stand-in for the ad SDK (com.soltebex), which is not served: listener of a banner request.
package com.soltebex.listener;

import android.view.View;

import com.soltebex.util.MNGFrame;

public interface MNGBannerListener {

    void bannerDidLoad(View view, int preferredHeightDp);

    void bannerDidFail(Exception exception);

    void bannerResize(MNGFrame frame);
}
