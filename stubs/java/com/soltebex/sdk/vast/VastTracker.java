// Stand-in for the ad SDK (com.soltebex), which is not served: fires VAST tracking URLs. Each URL gets its
// macros [ERRORCODE], [CONTENTPLAYHEAD], [ASSETURI] and [CACHEBUSTING] filled in and is requested with a
// GET off the main thread.
package com.soltebex.sdk.vast;

import com.soltebex.sdk.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class VastTracker {

    private static final String TAG = "VastTracker";

    private static VastTracker instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Random random = new Random();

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
        if (urls == null || urls.isEmpty()) {
            return;
        }
        final List<String> filled = new ArrayList<>();
        String cacheBusting = String.format("%08d", random.nextInt(100000000));
        for (String url : urls) {
            filled.add(url.replace("[ERRORCODE]", encode(errorCode))
                    .replace("[CONTENTPLAYHEAD]", encode(contentPlayhead))
                    .replace("[ASSETURI]", encode(assetUri))
                    .replace("[CACHEBUSTING]", cacheBusting));
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (String url : filled) {
                    fire(url);
                }
            }
        });
    }

    private void fire(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            Logger.debug(TAG, "tracked " + url + ": " + connection.getResponseCode());
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, "tracking failed " + url + ": " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
