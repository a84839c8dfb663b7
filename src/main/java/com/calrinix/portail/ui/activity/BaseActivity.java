package com.calrinix.portail.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.FirebaseAnalyticsManager;
import com.calrinix.portail.controller.FreeProductManager;
import com.calrinix.portail.controller.GoogleAnalyticsManager;
import com.calrinix.portail.controller.GooglePurchaseManager;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.db.Database;
import com.calrinix.portail.network.Api;
import com.calrinix.portail.network.BusErrorHandler;
import com.calrinix.portail.network.CellfishAPI;
import com.calrinix.portail.network.MyAccountApi;
import com.calrinix.portail.network.ParseApi;
import com.calrinix.portail.network.SubscriptionController;
import com.calrinix.portail.util.BusUtil;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Common base of the app's screens: injection, view binding on setContentView, bus registration
 * and network error handling while resumed, screen analytics, and a progress indicator counted
 * over the running loads.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject
    protected Bus bus;
    @Inject
    protected Picasso picasso;
    @Inject
    protected Api api;
    @Inject
    protected ParseApi parseApi;
    @Inject
    protected MyAccountApi myAccountApi;
    @Inject
    protected CellfishAPI cellfishAPI;
    @Inject
    protected BusErrorHandler busErrorHandler;
    @Inject
    protected Database db;
    @Inject
    protected SubscriptionController subscriptionController;
    @Inject
    protected GoogleAnalyticsManager googleAnalyticsManager;
    @Inject
    protected FirebaseAnalyticsManager firebaseAnalyticsManager;
    @Inject
    protected GooglePurchaseManager googlePurchaseManager;
    @Inject
    protected FreeProductManager freeProductManager;
    @Inject
    protected StringResourcesManager stringResourcesManager;

    /**
     * Only some layouts have one, so it may stay null.
     */
    @Nullable
    @BindView(R.id.progress_view)
    protected View progressView;

    protected BaseActivity context;
    protected Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());
    /**
     * Loads still running: each showProgressBar adds one and each hideProgressBar takes one away.
     */
    protected int longOperationsCounter;
    /**
     * When true, every resume reports the screen name; screens whose name is known later set it to
     * false and report themselves.
     */
    protected boolean autoSendAnalytics = true;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Unbinder unbinder;

    private final BusErrorHandler.OnNetworkErrorListener networkErrorListener =
            new BusErrorHandler.OnNetworkErrorListener() {
                @Override
                public boolean onNetworkError(Throwable throwable) {
                    return onActivityNetworkError(throwable);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CalrinixApplication.get().getPortailComponent().inject(this);
        super.onCreate(savedInstanceState);
        context = this;
        // Extras are read before the subclass sets its layout, so its onCreate can use them.
        handleExtras(getIntent().getExtras());
    }

    /**
     * Binds the views at once, so the subclass can use them on the next line.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusUtil.register(bus, this);
        // The shared error handler shows its popups here and asks this screen first.
        busErrorHandler.setFragmentManager(getFragmentManager());
        busErrorHandler.setOnErrorListener(networkErrorListener);
        if (autoSendAnalytics) {
            sendAnalytics();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusUtil.unregister(bus, this);
        busErrorHandler.setOnErrorListener(null);
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleExtras(intent.getExtras());
    }

    /**
     * Reads the intent's extras; called from onCreate and for every new intent. The bundle may be
     * null.
     */
    public abstract void handleExtras(Bundle extras);

    /**
     * Called for every failed request while this screen is resumed. Returning true means the
     * screen handled it and no error popup is shown.
     */
    public boolean onActivityNetworkError(Throwable exception) {
        return false;
    }

    protected String getAnalyticsScreenName() {
        return getClass().getSimpleName();
    }

    protected void sendAnalytics() {
        sendAnalytics(getAnalyticsScreenName());
    }

    /**
     * Reports the given screen name to Google Analytics and Firebase; null sends nothing.
     */
    protected void sendAnalytics(String screenName) {
        if (screenName != null) {
            googleAnalyticsManager.sendGAAnalytics(screenName);
            firebaseAnalyticsManager.sendFirebaseAnalytics(screenName);
        }
    }

    protected void showProgressBar() {
        longOperationsCounter++;
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The indicator goes away when the last running load is over. The counter never goes below 0.
     */
    protected void hideProgressBar() {
        if (longOperationsCounter > 0) {
            longOperationsCounter--;
        }
        if (longOperationsCounter == 0 && progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * The subscription is ended when the activity is destroyed.
     */
    protected void unsubscribeOnDestroy(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * No install-tracking SDK is bundled, so there is nothing to start.
     */
    protected void initMATTracker() {
    }

    protected void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void gotoMyAccountActivity() {
        startActivityForResult(MyAccountActivity.generateIntent(this), MyAccountActivity.REQUEST_CODE);
    }
}
