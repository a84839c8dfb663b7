/*
 * Full-size ad view that hosts an AdWebView and turns its ad events into VAST tracking and calls
 * on the SDK's listeners. The constructor reads the VastConfiguration from the ad response and
 * adds the web view with the listener from createEventListener. It then centres a small spinner
 * above the web view, which is removed on load or video start. Most events send the matching
 * tracker list from the configuration, together with the media file URL, to the shared
 * VastTracker. Stop, completion and user close all end in closeAd, which notifies the
 * AdCloseCallback.
 */
package com.soltebex.sdk.player;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.presentation.AdPresentation;
import com.soltebex.sdk.listener.MNGAdListener;
import com.soltebex.sdk.util.Logger;
import com.soltebex.sdk.util.ViewUtils;
import com.soltebex.sdk.vast.VastTracker;
import com.soltebex.sdk.vast.util.MNGVastConfiguration;

public class AdPlayerView extends RelativeLayout {

    private static final String logTag = AdWebView.class.getSimpleName();
    AdWebView adWebView;
    private ProgressBar progressBar;
    private MNGAdResponse adResponse;
    private AdCloseCallback parentListener;
    private MNGAdListener adListener;
    private AdPresentation.CustomCloseListener customCloseListener;
    private MNGVastConfiguration vastConfiguration;
    private VastTracker vastTracker;

    public AdPlayerView(Context context, MNGAdResponse adResponse,
                        AdCloseCallback listener, MNGAdListener adListener,
                        AdPresentation.CustomCloseListener customCloseListener) {
        super(context);
        this.adResponse = adResponse;
        this.vastConfiguration = adResponse.getVastConfiguration();
        this.parentListener = listener;
        this.adListener = adListener;
        this.customCloseListener = customCloseListener;
        // Shared tracker instance used by every event handler below.
        vastTracker = VastTracker.getInstance();
        adWebView = new AdWebView(context, adResponse, createEventListener());
        adWebView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(adWebView);
        // Added after the web view, so it is drawn on top of it until removed.
        progressBar = createProgressBar();
    }

    private AdEventListener createEventListener() {
        return new AdEventListener() {

            @Override
            public void onAdLoaded() {
                Logger.debug(logTag, "onAdLoaded");
                removeProgressBar();
            }

            @Override
            public void onAdClickThru(String clickUrl) {
                Logger.debug(logTag, "onAdClickThru");
                // A null or empty click URL ends here, so no click trackers fire, no URL opens and
                // no click is reported.
                if (clickUrl == null || clickUrl.isEmpty()) {
                    return;
                }
                // Click tracking is sent before the URL is opened and the listener is told.
                vastTracker.track(vastConfiguration.getClickTrackers(),
                        null,
                        vastConfiguration.getPlayhead(),
                        vastConfiguration.getMediaFile().getUrl());
                ViewUtils.openClickUrl(clickUrl, adResponse.getClickBehavior(), getContext());
                adListener.onAdClicked(null);
            }

            @Override
            public void onStopped() {
                Logger.debug(logTag, "stopped");
                closeAd();
            }

            @Override
            public void onAdSkipped() {
                Logger.debug(logTag, "onAdSkipped");
                // Unlike the other events, skip tracking passes null where the playhead goes, and
                // a skip doesn't close the ad.
                vastTracker.track(
                        vastConfiguration.getSkipTrackers(),
                        null,
                        null,
                        vastConfiguration.getMediaFile().getUrl());
            }

            @Override
            public void onAdImpression() {
                Logger.debug(logTag, "onAdImpression");
                vastTracker.track(vastConfiguration.getImpressionTrackers(),
                        null,
                        vastConfiguration.getPlayhead(),
                        vastConfiguration.getMediaFile().getUrl());
            }

            @Override
            public void onAdVideoStart() {
                Logger.debug(logTag, "onAdVideoStart");
                if (customCloseListener != null) {
                    // Video start reports false to the custom close listener, if one was given.
                    customCloseListener.useCustomCloseChanged(false);
                }
                // Removal also happens in onAdLoaded; whichever runs second finds the spinner
                // already removed, so removeView changes nothing.
                removeProgressBar();
                vastTracker.track(
                        vastConfiguration.getStartTrackers(),
                        null,
                        vastConfiguration.getPlayhead(),
                        vastConfiguration.getMediaFile().getUrl());
            }

            @Override
            public void onAdVideoFirstQuartile() {
                Logger.debug(logTag, "onAdVideoFirstQuartile");
                vastTracker.track(
                        vastConfiguration.getFirstQuartileTrackers(),
                        null,
                        vastConfiguration.getPlayhead(),
                        vastConfiguration.getMediaFile().getUrl());

            }

            @Override
            public void onAdVideoThirdQuartile() {
                Logger.debug(logTag, "onAdVideoThirdQuartile");
                vastTracker.track(
                        vastConfiguration.getThirdQuartileTrackers(),
                        null,
                        vastConfiguration.getPlayhead(),
                        vastConfiguration.getMediaFile().getUrl());
            }

            @Override
            public void onAdVideoMidPoint() {
                Logger.debug(logTag, "onAdVideoMidPoint");
                vastTracker.track(
                        vastConfiguration.getMidpointTrackers(),
                        null,
                        vastConfiguration.getPlayhead(),
                        vastConfiguration.getMediaFile().getUrl());
            }

            @Override
            public void onAdVideoComplete() {
                Logger.debug(logTag, "onAdVideoComplete");
                // Completion trackers are sent before the close callback runs.
                vastTracker.track(
                        vastConfiguration.getCompleteTrackers(),
                        null,
                        vastConfiguration.getPlayhead(),
                        vastConfiguration.getMediaFile().getUrl());

                closeAd();
            }

            @Override
            public void onAdUserClose() {
                Logger.debug(logTag, "onAdUserClose");
                closeAd();
            }

            @Override
            public void onAdPaused() {
                Logger.debug(logTag, "onAdPaused");
                vastTracker.track(
                        vastConfiguration.getPauseTrackers(),
                        null,
                        vastConfiguration.getPlayhead(),
                        vastConfiguration.getMediaFile().getUrl());
            }

            @Override
            public void onAdResumed() {
                vastTracker.track(
                        vastConfiguration.getResumeTrackers(),
                        null,
                        vastConfiguration.getPlayhead(),
                        vastConfiguration.getMediaFile().getUrl());
                Logger.debug(logTag, "onAdResumed");
            }
        };
    }

    private void removeProgressBar() {
        if (progressBar != null) {
            removeView(progressBar);
        }
    }

    private ProgressBar createProgressBar() {
        ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centres the spinner within this layout.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progressBar, layoutParams);
        return progressBar;
    }

    /**
     * Also callable from outside; with a null AdCloseCallback it does nothing.
     */
    public void closeAd() {
        if (parentListener != null) {
            parentListener.onAdClosed();
        }
    }
}
