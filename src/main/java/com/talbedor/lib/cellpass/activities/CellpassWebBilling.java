/*
 * Hosts a Cellpass web view that runs a billing page and reports its outcome to BillingService
 * through started service intents. onCreate takes its settings from the saved state or the
 * launching intent, and finishes at once when no app data scheme is present. updateView decides
 * what each intent loads, and when the web view signals the end of its task, resumeApp sends the
 * returned URI with the transaction id to the service and closes the activity. onPause and
 * onResume together tell the service when the activity leaves or returns to the foreground, with
 * actionInProgress gating the resume notice.
 */
package com.talbedor.lib.cellpass.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.talbedor.lib.cellpass.utils.Defines;
import com.talbedor.lib.cellpass.utils.Funcs;
import com.talbedor.lib.cellpass.views.CellpassWebView;
import com.talbedor.lib.cellpass.views.CellpassWebViewListener;
import com.talbedor.lib.cellpass.webbilling.BillingService;

public class CellpassWebBilling extends FragmentActivity {
	public static final String KEY_APP_DATA_SCHEME = "app_data_scheme";
	public static final String KEY_TARGET_URL = "target_url";
	public static final String KEY_WAITING_TEXT = "waiting_text";
	public static final String KEY_LOADING_ERROR_RESOURCE = "load_err_txt";
	public static final String KEY_TRANSACTION_ID = "transaction_id";
	
	public static final String KEY_NOTIF_ICON_RES_ID = "notif_icon_res_id";
	public static final String KEY_NOTIF_TITLE = "notif_title";
	public static final String KEY_NOTIF_TEXT = "notif_text";
	public static final String KEY_NOTIF_ACTION = "notif_action";
	public static final String KEY_OPEN_FROM_NOTIF = "open_from_notif";
	
	/**
	 * Stays null when onCreate finished early for a missing scheme, which is why onDestroy checks
	 * it before cleanup.
	 */
	public CellpassWebView webView;

	/**
	 * True while the current intent is being loaded; while it is true, onResume does not report a
	 * return to the foreground.
	 */
	protected boolean actionInProgress = false;
	protected String appDataScheme;
	protected String waitingText;
	protected int errorPageResourceId;
	protected String transactionId;
	protected String productId;
	
	protected boolean isOpenFromUrl;
	
	/**
	 * -1 means no notification was configured, which turns off the background notice sent from
	 * onPause.
	 */
	protected int notifIconResId = -1;
	protected String notifTitle = null;
	protected String notifText = null;
	protected String notifAction = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// A recreated activity keeps its saved transaction id instead of asking BillingService
		// again, so the id stays tied to the billing this activity started with.
		if (savedInstanceState != null) {
			appDataScheme = savedInstanceState.getString(KEY_APP_DATA_SCHEME);
			waitingText = savedInstanceState.getString(KEY_WAITING_TEXT);
			errorPageResourceId = savedInstanceState.getInt(KEY_LOADING_ERROR_RESOURCE);
			transactionId = savedInstanceState.getString(KEY_TRANSACTION_ID);
			notifIconResId = savedInstanceState.getInt(KEY_NOTIF_ICON_RES_ID);
			notifTitle = savedInstanceState.getString(KEY_NOTIF_TITLE);
			notifText = savedInstanceState.getString(KEY_NOTIF_TEXT);
			notifAction = savedInstanceState.getString(KEY_NOTIF_ACTION);
	        
		} else {
			appDataScheme = intent.getStringExtra(KEY_APP_DATA_SCHEME);
			waitingText = intent.getStringExtra(KEY_WAITING_TEXT);
			errorPageResourceId = intent.getIntExtra(KEY_LOADING_ERROR_RESOURCE, -1);
			transactionId = BillingService.getCellpassCurrentTransactionId();
			notifIconResId = intent.getIntExtra(KEY_NOTIF_ICON_RES_ID, -1);
			notifTitle = intent.getStringExtra(KEY_NOTIF_TITLE);
			notifText = intent.getStringExtra(KEY_NOTIF_TEXT);
			notifAction = intent.getStringExtra(KEY_NOTIF_ACTION);
		}

        // Only a billing launch supplies the scheme, so without it there is nothing to display and
        // no result to report.
        if (appDataScheme == null) {
        	if (Defines.DEBUG) {
        		Funcs.d("Cellpass Activity was launched outside of Billing process : finish Activity");
        	}
        	finish();

		} else {
			webView = new CellpassWebView(this, appDataScheme, true, waitingText, errorPageResourceId);
	        webView.setListener(new CellpassWebViewListener() {
				@Override
				public void viewTaskOver(String uriString) {
					resumeApp(uriString);
				}
			});
	        
	        performSetContentView();
	        
	        updateView(intent);
		}
	}
	
	/**
	 * A subclass can override this to place the web view inside its own layout instead of using it
	 * as the whole content.
	 */
	protected void performSetContentView() {
        setContentView(webView);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString(KEY_APP_DATA_SCHEME, appDataScheme);
		outState.putString(KEY_WAITING_TEXT, waitingText);
		outState.putInt(KEY_LOADING_ERROR_RESOURCE, errorPageResourceId);
		outState.putString(KEY_TRANSACTION_ID, transactionId);
		
		outState.putInt(KEY_NOTIF_ICON_RES_ID, notifIconResId);
		outState.putString(KEY_NOTIF_TITLE, notifTitle);
		outState.putString(KEY_NOTIF_TEXT, notifText);
		outState.putString(KEY_NOTIF_ACTION, notifAction);
	}
	
	/**
	 * A data URI is either the return URL, which ends the task at once, or a page to load; a
	 * notification launch loads nothing and clears actionInProgress so the next onResume reports
	 * the return; otherwise the target URL extra is loaded, with a fixed fallback address when it
	 * is absent.
	 */
	protected void updateView(Intent intent) {
		actionInProgress = true;
		
		Uri data = intent.getData();
		productId = intent.getStringExtra("product");
		
		if (data != null) {
			isOpenFromUrl = true;

			String url = data.toString();
			if (Defines.DEBUG) {
				Funcs.d("WebView : Found data, URL : " + url);
			}

			// When the web view treats the URL as the return to the app, it has already handled
			// it, so loading it as well is skipped.
			if (!webView.resumeAppIfBackUrl(url)) {
				loadUrl(url);
			}
			
		} else if (intent.getBooleanExtra(KEY_OPEN_FROM_NOTIF, false)) {
			// Opened from the notification : nothing to load
			actionInProgress = false;
		
		} else {
			isOpenFromUrl = false;
			String url = intent.getStringExtra(KEY_TARGET_URL);
			
			if (Defines.DEBUG) {
				Funcs.d("WebView : URL from intent = " + url);
			}

			if (url == null) {
				url = "http://www.billing-vendor.example";
			}

			loadUrl(url);
		}
	}
	
	protected void loadUrl(String url) {
	    webView.loadUrl(url);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A running instance receives later URLs here, so the same loading rules apply without
		// rebuilding the web view.
		updateView(intent);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Example: after onPause sent the background notice it set this flag false, so returning
		// to the activity starts ACTION_APP_BACK_TO_FRONT; on the first resume after a load the
		// flag is still true and nothing is sent.
		if (!actionInProgress) {
			Intent serviceIntent = new Intent(this, BillingService.class);
			serviceIntent.setAction(BillingService.ACTION_APP_BACK_TO_FRONT);
			startService(serviceIntent);
		}
	}

	void resumeApp(String uriString) {
		if (Defines.DEBUG) {
			Funcs.d("Perform Resume app with URL : " + uriString);
		}
		
		// The result is handed to the service before finish, so it is delivered even though this
		// activity is closing.
		updateResultData(uriString);
		finish();
	}

	protected void updateResultData(String uriString) {
		Intent serviceIntent = new Intent(this, BillingService.class);
		serviceIntent.setAction(BillingService.ACTION_RETURN_FROM_BILLING);
		// The transaction id travels with the URI so the service can match the result to the
		// billing that produced it.
		serviceIntent.putExtra(KEY_TRANSACTION_ID, transactionId);
		serviceIntent.putExtra(BillingService.KEY_RETURNED_URI, uriString);
		startService(serviceIntent);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (webView != null) {
			webView.cleanupView();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// isFinishing excludes a normal close, so the notice goes out only when the activity is
		// hidden while billing is still open and a notification icon was given; clearing
		// actionInProgress then lets onResume report the return.
		if (!isFinishing() && notifIconResId >= 0) {
			Intent intent = new Intent(this, BillingService.class);
			intent.setAction(BillingService.ACTION_APP_GOES_TO_BACK);
			intent.putExtra(KEY_NOTIF_ICON_RES_ID, notifIconResId);
			intent.putExtra(KEY_NOTIF_TITLE, notifTitle);
			intent.putExtra(KEY_NOTIF_TEXT, notifText);
			intent.putExtra(KEY_NOTIF_ACTION, notifAction);
			startService(intent);
			
			actionInProgress = false;
		}
	}
	
	@Override
    public void onBackPressed() {
        // After a load error the history is not navigated, so back closes the activity instead of
        // returning to a failed page.
        if (!webView.isErrorOccured() && webView.canGoBack()) {
        	webView.goBack();
        	
        } else {
        	finish();
        }
    }

}
