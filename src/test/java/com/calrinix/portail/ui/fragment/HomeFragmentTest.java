/*
 * Opens the main activity through AppHost and drives the home tab's WebViewClient directly,
 * calling onPageStarted with chosen URLs and reading which intent the activity started. Pages
 * under the local server's base stay in the WebView, while the custom scheme, market and intent
 * links leave as ACTION_VIEW intents. An APK link first asks for storage permission and is queued
 * in DownloadManager only after the grant is passed to onRequestPermissionsResult.
 * HostServices.completeDownloads then finishes the queue, and the toast text tells success from
 * failure. The same test opens the ad popup through the page's JavaScript bridge and compares
 * subresource and main-frame load errors.
 */
package com.calrinix.portail.ui.fragment;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.HostServices;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.ui.activity.DeepLinkActivity;
import com.calrinix.portail.ui.activity.MainActivity;
import com.calrinix.portail.ui.js.JavaScriptInterface;
import com.calrinix.portail.ui.popup.PopupPub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web home tab: its page (replaced when it fails to load, kept when only a part of it fails),
 * the links it routes out of the WebView (an APK once storage is allowed, told when downloaded or
 * failed), and the page's ad popup.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void loadsTheSelectionsPageRoutesSpecialLinksAndShowsThePagesAd() throws Exception {
        MainActivity main = AppHost.openMain();
        String base = AppHost.server().getBaseUrl();
        WebView web = main.findViewById(R.id.home_tab_webview);
        assertEquals(base + "/files/home.html", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Both URLs are on the test server, so starting them must not launch any activity; the
        // null check confirms the WebView keeps them.
        for (String page : new String[] {"/files/pages/faq.html", "/intention/page?intent=1"}) {
            client.onPageStarted(web, base + page, null);
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // Each pair holds the URL the page starts and the data string the started intent must
        // carry. The intent: row shows the scheme rewritten to http with the host and path kept.
        String[][] routes = {
                {"logicomp://selectionName/ringtones-top", "logicomp://selectionName/ringtones-top"},
                {"market://details?id=com.example.game", "market://details?id=com.example.game"},
                {"intent:///example.org/page", "http://example.org/page"}};
        for (String[] route : routes) {
            client.onPageStarted(web, route[0], null);
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(route[1], view.getDataString());
        }
        // Resolving the custom-scheme link through the package manager checks that the manifest
        // sends it to DeepLinkActivity once it leaves the WebView.
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse(routes[0][0]));
        assertEquals(DeepLinkActivity.class.getName(), deepLink.resolveActivity(main.getPackageManager()).getClassName());

        client.onPageStarted(web, base + "/files/app.apk", null);
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Nothing is queued yet, because storage permission has not been granted at this point.
        assertEquals(0, downloads.query(new DownloadManager.Query()).getCount());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Granting in the shadow application before calling onRequestPermissionsResult makes later
        // permission checks see the grant as well, not just the result array.
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        assertEquals(base + "/files/app.apk", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        HostServices.completeDownloads();
        assertTrue(AppHost.runUntil(() -> "Download complete.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // This second APK is expected to fail. After completion, the toast must therefore be the
        // unknown-error string looked up through StringResourcesManager rather than the success
        // text.
        client.onPageStarted(web, base + "/gone/app.apk", null);
        HostServices.completeDownloads();
        String unknown = new StringResourcesManager(main).getString(main, R.string.error_unknown);
        assertTrue(AppHost.runUntil(() -> unknown.equals(ShadowToast.getTextOfLatestToast()), 5000));

        ((JavaScriptInterface) shadowOf(web).getJavascriptInterface("Android")).showFrame("<p>Ad</p>");
        // A condition that never holds makes runUntil run for the full 100 ms, giving the popup
        // fragment time to be added under the tag "Pub".
        AppHost.runUntil(() -> false, 100);
        assertTrue(main.getFragmentManager().findFragmentByTag("Pub") instanceof PopupPub);

        // The proxy answers isForMainFrame with false here, so a subresource error must leave the
        // page alone and no replacement data is loaded.
        client.onReceivedError(web, request(false), null);
        assertNull(shadowOf(web).getLastLoadData());
        client.onReceivedError(web, request(true), null);
        assertTrue(shadowOf(web).getLastLoadData() != null);
    }

    /**
     * The handler returns the boolean for every method called on the proxy. It therefore only
     * suits boolean methods such as isForMainFrame; calling a method with another return type
     * would throw a ClassCastException.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }
}
