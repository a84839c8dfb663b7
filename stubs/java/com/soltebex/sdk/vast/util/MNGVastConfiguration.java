// Stand-in for the ad SDK (com.soltebex), which is not served: the parts of a VAST video ad the player
// uses: the tracking URLs of each event, the media file and the playhead reported to the trackers.
package com.soltebex.sdk.vast.util;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MNGVastConfiguration {

    public static class MediaFile {

        private final String url;

        public MediaFile(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final Map<String, List<String>> trackers;
    private final MediaFile mediaFile;
    private final String playhead;

    /**
     * @param trackers tracking URLs by VAST event name: "clickTracking", "skip", "impression", "start",
     *                 "firstQuartile", "midpoint", "thirdQuartile", "complete", "pause", "resume"
     * @param playhead the content playhead reported to the trackers (VAST HH:MM:SS.mmm), may be null
     */
    public MNGVastConfiguration(Map<String, List<String>> trackers, MediaFile mediaFile, String playhead) {
        this.trackers = trackers;
        this.mediaFile = mediaFile;
        this.playhead = playhead;
    }

    private List<String> trackers(String event) {
        List<String> urls = trackers != null ? trackers.get(event) : null;
        return urls != null ? urls : Collections.<String>emptyList();
    }

    public List<String> getClickTrackers() {
        return trackers("clickTracking");
    }

    public List<String> getSkipTrackers() {
        return trackers("skip");
    }

    public List<String> getImpressionTrackers() {
        return trackers("impression");
    }

    public List<String> getStartTrackers() {
        return trackers("start");
    }

    public List<String> getFirstQuartileTrackers() {
        return trackers("firstQuartile");
    }

    public List<String> getMidpointTrackers() {
        return trackers("midpoint");
    }

    public List<String> getThirdQuartileTrackers() {
        return trackers("thirdQuartile");
    }

    public List<String> getCompleteTrackers() {
        return trackers("complete");
    }

    public List<String> getPauseTrackers() {
        return trackers("pause");
    }

    public List<String> getResumeTrackers() {
        return trackers("resume");
    }

    public String getPlayhead() {
        return playhead;
    }

    public MediaFile getMediaFile() {
        return mediaFile;
    }
}
