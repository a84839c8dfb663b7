// Stand-in for the ad SDK (com.soltebex), which is not served: how an ad is presented.
package com.soltebex.sdk.presentation;

public interface AdPresentation {

    interface CustomCloseListener {

        void useCustomCloseChanged(boolean useCustomClose);
    }
}
