/*
 * Hosts a WebView tab that loads a URL taken from its arguments and routes some navigations out of
 * the page. Deep links and market links become ACTION_VIEW intents, intent: links are rewritten
 * and sent to a browser, and links containing .apk start a download once storage write permission
 * is held. The URL is read in onCreate and onResume, can be replaced by a MenuItemCustom event
 * from the bus, and is loaded again when the tab becomes visible. The download path shares the
 * isDownloading, dlUrl and onPermissionGrantedAction fields with the permission callback.
 */
package com.calrinix.portail.ui.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.calrinix.portail.R;
import com.calrinix.portail.model.MenuItemCustom;
import com.calrinix.portail.model.file.FileDescriptor;
import com.calrinix.portail.model.file.FileType;
import com.calrinix.portail.network.DownloadRequestController;
import com.calrinix.portail.ui.js.JavaScriptInterface;
import com.calrinix.portail.util.HCNXLog;
import com.calrinix.portail.util.RxUtils;
import com.calrinix.portail.util.WebviewUtil;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import rx.Subscriber;
import rx.functions.Action0;

public class HomeFragment extends BaseFragment {

    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult acts only on results
     * with this code and hands any other code to the superclass.
     */
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1059;
    public static final String TAG = HomeFragment.class
            .getSimpleName();
    /**
     * Matched with contains, so the prefix may appear anywhere in the URL, not only at its start.
     */
    private static final CharSequence DEEP_LINK_PREFIX = "logicomp://";

    @BindView(R.id.home_tab_webview)
    protected WebView mWebView;

    private String url;
    /**
     * Set when an .apk link is intercepted or a download starts, and cleared when the download
     * completes or fails. onResume reads it to choose between the download path and reloading the
     * page.
     */
    private boolean isDownloading;
    private String dlUrl;
    /**
     * The last download action given to checkWriteStoragePermission, which the permission callback
     * runs once storage access is granted.
     */
    private Action0 onPermissionGrantedAction;


    ProgressBar progressBar;


    public HomeFragment() {
    }


    /**
     * The URL is stored under the "url" key, which parseArgs and setUserVisibleHint read back.
     */
    public static Fragment newInstance(final String url) {
        Fragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    public void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        parseArgs();
    }

    /**
     * Handle Args Given by parameters.
     */
    private void parseArgs() {
        // A fragment created without a URL fails here, in onCreate, instead of showing an empty
        // WebView.
        if (getArguments() == null || getArguments().get("url") == null) {
            throw new RuntimeException("BAD URL for WEBVIEW");
        }
        url = getArguments().getString("url");
    }

    @Override public void onResume() {
        super.onResume();
        // Resuming while a download is pending skips the reload below, so the WebView keeps its
        // current page.
        if (isDownloading && onPermissionGrantedAction!=null) {
            if (!shouldShowRequestPermissionRationale(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                HCNXLog.w(TAG, "Permission STORAGE OK, will execute ");
                getDownloadUrlAction(dlUrl);
            }
        } else {
            // Otherwise the URL is read again from the arguments, which loadUrl keeps up to date,
            // and setWebViewClient reloads it.
            parseArgs();
            if (mWebView != null) {
                setWebViewClient();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab becomes visible after it has been added and bound, the current URL is
        // loaded again; otherwise only the url field is refreshed from the arguments.
        if (isVisibleToUser && isAdded() && mWebView != null && url != null) {
            mWebView.loadUrl(url);
        } else if (getArguments() != null && getArguments().get("url") != null) {
            url = getArguments().getString("url");
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override protected void onPostViewCreated(
            final View view, final Bundle savedInstanceState) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Runs here because mWebView is bound only once the view exists, and setAcceptCookies
        // needs the same WebView instance.
        setWebViewClient();
        setAcceptCookies();
    }

    /**
     * Each call enables JavaScript, loads url and installs a new client, key listener and
     * JavaScript bridge. So every call from onResume or loadUrl reloads the page and replaces the
     * previous client.
     */
    private void setWebViewClient() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
        HCNXLog.w(TAG, "WebView.loadUrl(url)  " + url);
        final WebViewClient webClient = new WebViewClient() {
            @Override public void onPageStarted(final WebView view, final String wurl, final Bitmap favicon) {
                showProgress();

                if (getActivity()==null){
                    HCNXLog.e(TAG, "Error, Fragment not Attached");
                    return;
                }
                HCNXLog.w(TAG, "onPageStarted " + wurl);

                // Deep links and market links are handed to whichever app handles ACTION_VIEW, and
                // stopLoading keeps the WebView from opening them itself.
                if (wurl != null && (wurl.contains(DEEP_LINK_PREFIX) || Uri.parse(wurl).getScheme()
                        .equals("market"))) {
                    view.stopLoading();
                    Uri uri = Uri.parse(wurl);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        logger.error("ActivityNotFoundException", e);

                        // With no app to handle the link, a Play Store web address is built from
                        // the link's host and query. For example, host details and query id=x give
                        // the path details?id=x under the store's apps address.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/" + uri.getHost() + "?"
                                        + uri.getQuery())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (wurl != null && wurl.startsWith("intent:")) {
                    view.stopLoading();
                    Uri uri = Uri.parse(wurl.replace("intent:///", "http://"));
                    HCNXLog.w(TAG, "send to browser  " + uri);
                    try{
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e){
                        HCNXLog.e(TAG, "Crash uri link");
                    }

                } else if (wurl.contains(".apk")) {
                    HCNXLog.w(TAG, "Youhou, un apk " + wurl);
                    view.stopLoading();
                    // The URL is kept in fields so that onResume and the permission result can
                    // still reach it after the system permission dialog.
                    isDownloading = true;
                    dlUrl = wurl;
                    checkWriteStoragePermission(getDownloadUrlAction(wurl));
                }
            }

            @Override public void onPageFinished(final WebView wView, final String pageUrl) {
                HCNXLog.w(TAG, "onPageFinished " + pageUrl);
                HCNXLog.w(TAG, "onPageFinished, wv: " + wView.getUrl());
                hideProgress();
                //CookieSyncManager is deprecated in API 21 and above
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                CookieSyncManager.getInstance().sync();
                } else {
                   CookieManager.getInstance().setAcceptThirdPartyCookies(wView, true);
                    CookieManager.getInstance().flush();
                }
            }

            @SuppressWarnings("deprecation")
            @Override public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                // This older error callback replaces the page with the localized error text from
                // the string resources manager.
                final String content = stringResourcesManager.getString(
                        getActivity(), R.string.error_load_webview);
                WebviewUtil.setContentForWebview(mWebView, content);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse){
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only the page itself is replaced; a failed image or script leaves it shown.
                if (request.isForMainFrame()) {
                    String content = "";
                    WebviewUtil.setContentForWebview(mWebView, content);
                }
            }

        };
        mWebView.setWebViewClient(webClient);
        mWebView.setOnKeyListener(backListener);
        // Scripts in the page reach JavaScriptInterface under the name Android.
        mWebView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "Android");
    }

    private void showProgress(){
        // This checks attachment rather than progressBar itself, so it relies on onPostViewCreated
        // having already set progressBar.
        if (getActivity() != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private View.OnKeyListener backListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        WebView webView = (WebView) v;
                        // Only a back-key press with WebView history is consumed; returning false
                        // in every other case lets the activity handle the key as usual.
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                        break;
                default:
                    break;
                }
            }
            return false;
        }
    };

    private void setAcceptCookies(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
    }

    @Subscribe
    public void loadUrl(final MenuItemCustom item) {
        // A menu item with an id but no URL reruns the last stored download action through the
        // permission check. An item with a non-empty URL becomes the new page.
        if( (item.getId() != null && item.getUrl() == null)){
            checkWriteStoragePermission(onPermissionGrantedAction);
        } else if (item.getUrl() != null && !item.getUrl().isEmpty()) {
            try {
                // The URL arrives percent-encoded and is decoded as UTF-8, so for example %2F
                // becomes /. If decoding fails, the catch keeps the raw value.
                url = URLDecoder.decode(item.getUrl(), "UTF-8");
            } catch (final UnsupportedEncodingException e) {
                url = item.getUrl();
                e.printStackTrace();
            }
            // Kept as the tab's url, so coming back to the tab shows this page again.
            getArguments().putString("url", url);
            setWebViewClient();
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     * We only respond to the storage permission request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            // The action runs only if exactly one result came back and it is a grant; a denial
            // leaves the action stored but not run.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && onPermissionGrantedAction != null) {
                onPermissionGrantedAction.call();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Stores the action, then either requests the storage permission or runs the action right away.
     *
     * @param action the download action
     */
    private void checkWriteStoragePermission(final Action0 action) {
        if (action == null) {
            return;
        }

        // Stored before the check so that a later permission grant, or a MenuItemCustom with no
        // URL, can run the same action.
        onPermissionGrantedAction = action;

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            onPermissionGrantedAction.call();
        }
    }

    /**
     * The URL is captured in the returned action, so the action downloads the URL given here even
     * if dlUrl changes later.
     */
    private Action0 getDownloadUrlAction(final String fileUrl) {
        return new Action0() {
            @Override public void call() {
                HCNXLog.w(TAG, "Action will download " + fileUrl);
                startDownloading(fileUrl);
            }
        };
    }

    private void startDownloading(final String fileUrl) {
        isDownloading = true;
        final Uri uri = Uri.parse(fileUrl);
        HCNXLog.w(TAG, "startDownloading: " + uri.getLastPathSegment());

        // The last path segment of the URL names the file; for example, a path ending in
        // /files/game.apk gives game.apk.
        final FileDescriptor fileDescriptor = new FileDescriptor(fileUrl,
                uri.getLastPathSegment(), FileType.GAME);

       final DownloadRequestController requestController = api.downloadFile(
                getActivity(), fileDescriptor, stringResourcesManager.getString(getActivity(),
                        R.string.dowload_dialog_title), fileDescriptor.getName(),
                stringResourcesManager);
        Toast.makeText(getActivity(), R.string.dowload_dialog_title, Toast.LENGTH_SHORT).show();
        // The subscription is released by unsubscribeOnDestroy, and its callbacks arrive on the
        // main thread, where the toasts are shown. Completion and error both clear isDownloading.
        unsubscribeOnDestroy(
                RxUtils.observeOnMainThread(requestController.startDownloading(),
                        new Subscriber<String>() {
                            @Override public void onCompleted() {
                                isDownloading = false;
                                Toast.makeText(getActivity(),
                                        stringResourcesManager.getString(getActivity(),
                                                R.string.download_ok), Toast.LENGTH_SHORT)
                                        .show();
                            }

                            @Override public void onError(final Throwable e) {
                                isDownloading = false;
                                logger.error(TAG, e);
                                Toast.makeText(getActivity(),
                                        stringResourcesManager.getString(getActivity(),
                                                R.string.error_unknown), Toast.LENGTH_SHORT)
                                        .show();
                            }

                            @Override public void onNext(final String resp) {
                                logger.warn(TAG, "Downloaded: " + resp);
                            }
                        }));
    }
}
