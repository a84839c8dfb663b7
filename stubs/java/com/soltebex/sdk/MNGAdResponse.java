// Stand-in for the ad SDK (com.soltebex), which is not served: one ad as served, built from its data.
package com.soltebex.sdk;

import com.soltebex.sdk.vast.util.MNGVastConfiguration;

public class MNGAdResponse {

    /**
     * How a click-through URL is opened.
     */
    public enum ClickBehavior {
        EXTERNAL_BROWSER
    }

    private final String identifier;
    private final String title;
    private final String description;
    private final String callToAction;
    private final String[] screenshotUrls;
    private final String[] overlayUrls;
    private final String overlayData;
    private final ClickBehavior clickBehavior;
    private final MNGVastConfiguration vastConfiguration;

    /**
     * @param overlayUrls null or empty when the ad has no overlay
     * @param overlayData text shown on the overlay, may be null
     * @param vastConfiguration null for ads without video
     */
    public MNGAdResponse(String identifier, String title, String description, String callToAction,
                         String[] screenshotUrls, String[] overlayUrls, String overlayData,
                         ClickBehavior clickBehavior, MNGVastConfiguration vastConfiguration) {
        this.identifier = identifier;
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.screenshotUrls = screenshotUrls;
        this.overlayUrls = overlayUrls;
        this.overlayData = overlayData;
        this.clickBehavior = clickBehavior;
        this.vastConfiguration = vastConfiguration;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String[] getScreenshotUrls() {
        return screenshotUrls;
    }

    public boolean hasOverlay() {
        return overlayUrls != null && overlayUrls.length > 0;
    }

    public String[] getOverlayUrls() {
        return overlayUrls;
    }

    public String getOverlayData() {
        return overlayData;
    }

    public ClickBehavior getClickBehavior() {
        return clickBehavior;
    }

    public MNGVastConfiguration getVastConfiguration() {
        return vastConfiguration;
    }
}
