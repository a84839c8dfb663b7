/*
 * Base for the app's fragments. onCreate injects shared services; the view is inflated from
 * getLayoutId, bound with ButterKnife, and then handed to onPostViewCreated. The Otto bus stays
 * registered only between onResume and onPause. Rx subscriptions passed to unsubscribeOnDestroy
 * are cleared when the view is destroyed. A screen analytics event is sent once the fragment is
 * both resumed and visible to the user, whichever comes last; subclasses name the screen through
 * getAnalyticsScreenName.
 */
package com.calrinix.portail.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.controller.FirebaseAnalyticsManager;
import com.calrinix.portail.controller.GoogleAnalyticsManager;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.network.Api;
import com.calrinix.portail.util.BusUtil;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {

    /**
     * Static, so shared by every instance. Each onCreate replaces it with a logger named after the
     * concrete class, so the name follows the most recently created fragment.
     */
    protected static Logger logger = LoggerFactory.getLogger(BaseFragment.class.getSimpleName());
    private CompositeSubscription subscription;
    @Inject
    protected Bus bus;
    @Inject
    protected Picasso picasso;
    @Inject
    protected Api api;
    @Inject
    GoogleAnalyticsManager googleAnalyticsManager;
    @Inject
    FirebaseAnalyticsManager firebaseAnalyticsManager;
    @Inject
    protected StringResourcesManager stringResourcesManager;
    /**
     * Subclasses set this to false to stop the automatic sends from onResume and
     * setUserVisibleHint.
     */
    protected boolean autoSendAnalytics = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before parseArguments, so overrides of parseArguments can use the
        // injected fields.
        CalrinixApplication.get().getPortailComponent()
                .inject(this);
        super.onCreate(savedInstanceState);
        // Created once per onCreate and cleared in onDestroyView, so a view built again after
        // that still keeps what is passed to unsubscribeOnDestroy.
        subscription = new CompositeSubscription();
        parseArguments(getArguments());
        logger = LoggerFactory.getLogger(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before onPostViewCreated, so subclasses find their @BindView fields set
        // there.
        ButterKnife.bind(this, view);
        onPostViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("onResume()");
        BusUtil.register(bus, this);
        // Together with the isResumed check in setUserVisibleHint, the event is sent when both
        // conditions hold. A fragment resumed with a false hint sends nothing until the hint turns
        // true.
        if (getUserVisibleHint() && autoSendAnalytics) {
            sendAnalytics();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.debug("onPause()");
        BusUtil.unregister(bus, this);
    }

    @Override
    public void onDestroyView() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            // clear unsubscribes the held subscriptions but keeps the composite usable for later
            // additions.
            subscription.clear();
        }
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void onPostViewCreated(View view, Bundle savedInstanceState);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && autoSendAnalytics && isResumed()) {
            sendAnalytics();
        }
    }

    protected void parseArguments(Bundle arguments) {

    }

    protected void unsubscribeOnDestroy(Subscription subscr) {
        // Valid only after onCreate; before that, subscription is null and this throws
        // NullPointerException.
        subscription.add(subscr);
    }

    protected void sendAnalytics() {
        String analyticsScreenName = getAnalyticsScreenName();
        // The default name is null, so nothing is sent unless a subclass overrides
        // getAnalyticsScreenName.
        if (analyticsScreenName != null) {
            googleAnalyticsManager.sendGAAnalytics(analyticsScreenName);
        }
    }

    protected void sendAnalytics(String changePageTitle) {
        // Sends under the given title instead of the screen name; a null title sends nothing.
        if (changePageTitle != null) {
            googleAnalyticsManager.sendGAAnalytics(changePageTitle);
        }
    }

    protected String getAnalyticsScreenName() {
        return null;
    }
}
