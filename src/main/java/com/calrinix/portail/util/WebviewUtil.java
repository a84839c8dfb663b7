package com.calrinix.portail.util;

import android.webkit.WebView;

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

        // Data is a format argument, so a percent sign inside it is kept as is.
        String errorVal = String.format(errorBase, data);
        webView.loadData(errorVal, "text/html; charset=utf-8",
                "utf-8");
    }
}
