package com.talbedor.lib.cellpass.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbedor.lib.cellpass.utils.Defines;
import com.talbedor.lib.cellpass.utils.Funcs;

/**
 * Shows the Cellpass billing pages, with a waiting overlay while a page loads. When a page goes to
 * a URL of the application data scheme, the listener is told that the billing page is over.
 */
public class CellpassWebView extends FrameLayout {
	
	protected WebView webView;
	protected LinearLayout waitingView;
	protected ProgressBar waitingProgress;
	protected TextView waitingMessage;
	
	protected String appDataScheme;
	protected String waitingText;
	protected int errorPageResId;
	protected boolean errorOccured = false;
	protected CellpassWebViewListener listener;
	
	/**
	 * @param activity Activity showing the view
	 * @param appDataScheme Scheme of the URL which ends the billing page
	 * @param javaScriptEnabled Whether the pages may run JavaScript
	 * @param waitingText Text shown while a page loads, may be null
	 * @param errorPageResId String resource shown when a page fails to load, -1 for none
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public CellpassWebView(Activity activity, String appDataScheme, boolean javaScriptEnabled, String waitingText, int errorPageResId) {
		super(activity);
		this.appDataScheme = appDataScheme;
		this.waitingText = waitingText;
		this.errorPageResId = errorPageResId;
		
		webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return resumeAppIfBackUrl(url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showWaiting(waitingText, true);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				if (!errorOccured) {
					waitingView.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (Defines.DEBUG) {
					Funcs.d("WebView : error " + errorCode + " on " + failingUrl + " : " + description);
				}
				errorOccured = true;
				if (CellpassWebView.this.errorPageResId >= 0) {
					showWaiting(getContext().getString(CellpassWebView.this.errorPageResId), false);
				} else {
					waitingView.setVisibility(View.GONE);
				}
			}
		});
		addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		waitingView = new LinearLayout(activity);
		waitingView.setOrientation(LinearLayout.VERTICAL);
		waitingView.setGravity(Gravity.CENTER);
		waitingView.setBackgroundColor(Color.WHITE);
		// Keeps the touches away from the page behind
		waitingView.setClickable(true);
		waitingProgress = new ProgressBar(activity);
		waitingView.addView(waitingProgress);
		waitingMessage = new TextView(activity);
		waitingMessage.setGravity(Gravity.CENTER);
		waitingView.addView(waitingMessage);
		waitingView.setVisibility(View.GONE);
		addView(waitingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	protected void showWaiting(String text, boolean inProgress) {
		waitingProgress.setVisibility(inProgress ? View.VISIBLE : View.GONE);
		waitingMessage.setText(text);
		waitingMessage.setVisibility(text != null ? View.VISIBLE : View.GONE);
		waitingView.setVisibility(View.VISIBLE);
	}
	
	public void setListener(CellpassWebViewListener listener) {
		this.listener = listener;
	}
	
	public void loadUrl(String url) {
		errorOccured = false;
		webView.loadUrl(url);
	}
	
	/**
	 * Tells the listener when the URL goes back to the application
	 * @param url URL about to be shown
	 * @return true if the URL starts with the application data scheme
	 */
	public boolean resumeAppIfBackUrl(String url) {
		if (url != null && url.startsWith(appDataScheme + "://")) {
			if (listener != null) {
				listener.viewTaskOver(url);
			}
			return true;
		}
		return false;
	}
	
	public boolean isErrorOccured() {
		return errorOccured;
	}
	
	public boolean canGoBack() {
		return webView.canGoBack();
	}
	
	public void goBack() {
		webView.goBack();
	}
	
	/**
	 * Stops and releases the web view
	 */
	public void cleanupView() {
		webView.stopLoading();
		removeView(webView);
		webView.destroy();
	}
	
}
