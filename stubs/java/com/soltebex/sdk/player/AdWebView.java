// Stand-in for the ad SDK (com.soltebex), which is not served: a WebView that plays an ad's media file.
// The page reports its events through the JavaScript object "MNGAdPlayer" (event(name) with name one of
// loaded, impression, start, firstQuartile, midpoint, thirdQuartile, complete, pause, resume, skip, close,
// stop); the built-in page plays the media file in a <video> element and reports them itself. A link
// followed from the page is the click-through.
package com.soltebex.sdk.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.util.Logger;

public class AdWebView extends WebView {

    private static final String TAG = "AdWebView";
    private static final String BRIDGE = "MNGAdPlayer";

    private final AdEventListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public AdWebView(Context context, MNGAdResponse response, AdEventListener listener) {
        super(context);
        this.listener = listener;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        addJavascriptInterface(new Bridge(), BRIDGE);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AdWebView.this.listener.onAdClickThru(url);
                return true;
            }
        });
        String mediaUrl = response.getVastConfiguration() != null && response.getVastConfiguration().getMediaFile() != null
                ? response.getVastConfiguration().getMediaFile().getUrl() : null;
        loadDataWithBaseURL(null, playerPage(mediaUrl), "text/html", "UTF-8", null);
    }

    private static String playerPage(String mediaUrl) {
        String src = mediaUrl == null ? "" : TextUtils.htmlEncode(mediaUrl);
        return "<html><body style=\"margin:0;background:#000\">"
                + "<video id=\"v\" src=\"" + src + "\" autoplay playsinline style=\"width:100%;height:100%\"></video>"
                + "<script>"
                + "var v=document.getElementById('v'),p=" + BRIDGE + ",q=0,started=false;"
                + "v.addEventListener('loadeddata',function(){p.event('loaded');p.event('impression');});"
                + "v.addEventListener('play',function(){p.event(started?'resume':'start');started=true;});"
                + "v.addEventListener('pause',function(){if(!v.ended)p.event('pause');});"
                + "v.addEventListener('timeupdate',function(){if(!v.duration)return;var f=v.currentTime/v.duration;"
                + "if(q<1&&f>=0.25){q=1;p.event('firstQuartile');}"
                + "if(q<2&&f>=0.5){q=2;p.event('midpoint');}"
                + "if(q<3&&f>=0.75){q=3;p.event('thirdQuartile');}});"
                + "v.addEventListener('ended',function(){p.event('complete');});"
                + "v.addEventListener('error',function(){p.event('stop');});"
                + "</script></body></html>";
    }

    private void dispatch(String event) {
        Logger.debug(TAG, "event " + event);
        switch (event) {
            case "loaded":
                listener.onAdLoaded();
                break;
            case "impression":
                listener.onAdImpression();
                break;
            case "start":
                listener.onAdVideoStart();
                break;
            case "firstQuartile":
                listener.onAdVideoFirstQuartile();
                break;
            case "midpoint":
                listener.onAdVideoMidPoint();
                break;
            case "thirdQuartile":
                listener.onAdVideoThirdQuartile();
                break;
            case "complete":
                listener.onAdVideoComplete();
                break;
            case "pause":
                listener.onAdPaused();
                break;
            case "resume":
                listener.onAdResumed();
                break;
            case "skip":
                listener.onAdSkipped();
                break;
            case "close":
                listener.onAdUserClose();
                break;
            case "stop":
                listener.onStopped();
                break;
            default:
                Logger.error(TAG, "unknown event " + event);
                break;
        }
    }

    /**
     * Called by the page on the WebView's JavaScript thread; events go to the listener on the main thread.
     */
    public class Bridge {

        @JavascriptInterface
        public void event(final String name) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(String.valueOf(name));
                }
            });
        }
    }
}
