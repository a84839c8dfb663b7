package com.calrinix.portail.util;

import android.util.Base64;
import android.webkit.WebView;

import java.nio.charset.Charset;

public class WebviewUtil
{
    public static int ERR_UNKNOWN_URL_SCHEME = -10;

    /**
     * Wraps data unescaped in HTML, so any markup it contains is rendered.
     */
    public static void setContentForWebview(WebView webView, String data)
    {
        String errorBase =
                "<html><body><b4>%s</b4></body></html>";

        // Data is a format argument, so a percent sign inside it is kept as is. The page goes in
        // base64, so the WebView neither decodes escapes nor cuts the text at a hash.
        String errorVal = String.format(errorBase, data);
        webView.loadData(Base64.encodeToString(errorVal.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP),
                "text/html; charset=utf-8", "base64");
    }
}
