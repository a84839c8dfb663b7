// Stand-in for the ad SDK (com.soltebex), which is not served: listener of banner refreshes.
package com.soltebex.listener;

public interface MNGRefreshListener {

    void onRefreshSucceed();

    void onRefreshFailed(Exception exception);
}
