// Stand-in for the ad SDK (com.soltebex), which is not served: the VAST tracker. An ad network's tracking
// service is not rebuilt here: each tracking URL it is given is logged, with the event's playhead.
package com.soltebex.sdk.vast;

import com.soltebex.sdk.util.Logger;

import java.util.List;

public class VastTracker {

    private static final String TAG = "VastTracker";

    private static VastTracker instance;

    private VastTracker() {
    }

    public static synchronized VastTracker getInstance() {
        if (instance == null) {
            instance = new VastTracker();
        }
        return instance;
    }

    /**
     * @param errorCode VAST error code, or null
     * @param contentPlayhead playhead (HH:MM:SS.mmm), or null
     * @param assetUri the media file played, or null
     */
    public void track(List<String> urls, String errorCode, String contentPlayhead, String assetUri) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            Logger.debug(TAG, "track " + url + " at " + contentPlayhead + (errorCode != null ? " error " + errorCode : ""));
        }
    }
}
