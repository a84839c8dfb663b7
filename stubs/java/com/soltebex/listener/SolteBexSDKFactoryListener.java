// Stand-in for the ad SDK (com.soltebex), which is not served: listener of the SDK's initialisation.
package com.soltebex.listener;

public interface SolteBexSDKFactoryListener {

    void onSolteBexSDKFactoryDidFinishInitializing();

    void onSolteBexSDKFactoryDidFailInitialization(Exception exception);

    void onSolteBexSDKFactoryDidResetConfig();
}
