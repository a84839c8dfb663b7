// Stand-in for the ad SDK's factory (com.soltebex), which is not served. initialize marks the SDK
// initialised at once and posts DidFinishInitializing to the listener; a banner request answers, posted on
// the main thread, with a plain view of the frame's size; an interstitial request is recorded.
package com.soltebex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.soltebex.listener.MNGBannerListener;
import com.soltebex.listener.MNGClickListener;
import com.soltebex.listener.MNGRefreshListener;
import com.soltebex.listener.SolteBexSDKFactoryListener;
import com.soltebex.sdk.util.ViewUtils;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SolteBexFactory {

    private static final String TAG = "SolteBexFactory";

    private static boolean initialized;
    private static SolteBexSDKFactoryListener factoryListener;
    private static int runningFactories;
    private static final List<String> interstitialRequests = new ArrayList<>();

    private final Activity activity;
    private String placementId;
    private MNGBannerListener bannerListener;
    private MNGClickListener clickListener;
    private MNGRefreshListener refreshListener;
    private boolean busy;
    private boolean released;

    public SolteBexFactory(Activity activity) {
        this.activity = activity;
        runningFactories++;
    }

    /**
     * The first call marks the SDK initialised and posts DidFinishInitializing to the listener set at
     * that time, if any; later calls change nothing.
     */
    public static void initialize(Context context, String appId) {
        if (initialized) {
            return;
        }
        initialized = true;
        Log.d(TAG, "initialized for " + appId);
        final SolteBexSDKFactoryListener listener = factoryListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSolteBexSDKFactoryDidFinishInitializing();
                }
            });
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setSolteBexSDKFactoryListener(SolteBexSDKFactoryListener listener) {
        factoryListener = listener;
    }

    /**
     * Factories made and not yet released.
     */
    public static int getNumberOfRunningFactory() {
        return runningFactories;
    }

    /**
     * The placement ids of the interstitials requested so far, oldest first.
     */
    public static List<String> getInterstitialRequests() {
        synchronized (interstitialRequests) {
            return Collections.unmodifiableList(new ArrayList<>(interstitialRequests));
        }
    }

    /**
     * True from a banner request until its answer is delivered.
     */
    public boolean isBusy() {
        return busy;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerListener(MNGBannerListener listener) {
        this.bannerListener = listener;
    }

    public void setClickListener(MNGClickListener listener) {
        this.clickListener = listener;
    }

    public void setRefreshListener(MNGRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Always accepts the request; bannerDidLoad comes later on the main thread with a view of the frame's
     * size (full width when the frame's width is 0) and the frame's height in dp. A tap on that view goes
     * to the click listener.
     */
    public boolean createBanner(final MNGFrame frame, MNGPreference preference) {
        busy = true;
        Log.d(TAG, "banner requested for " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                busy = false;
                if (!released && bannerListener != null) {
                    bannerListener.bannerDidLoad(createBannerView(frame), frame.getHeight());
                }
            }
        });
        return true;
    }

    public void createInterstitial(MNGPreference preference, boolean autoDisplay) {
        Log.d(TAG, "interstitial requested for " + placementId);
        synchronized (interstitialRequests) {
            interstitialRequests.add(placementId);
        }
    }

    public void releaseMemory() {
        if (!released) {
            released = true;
            runningFactories--;
        }
        bannerListener = null;
        clickListener = null;
        refreshListener = null;
    }

    private View createBannerView(MNGFrame frame) {
        View view = new View(activity);
        int width = frame.getWidth() > 0 ? (int) ViewUtils.dpToPx(frame.getWidth(), activity) : ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(new ViewGroup.LayoutParams(width, (int) ViewUtils.dpToPx(frame.getHeight(), activity)));
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onAdClicked();
                }
            }
        });
        return view;
    }
}
