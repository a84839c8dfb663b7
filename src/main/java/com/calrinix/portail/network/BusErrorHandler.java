/*
 * Listens on the Otto bus for network errors and shows no more than one error popup at a time.
 * Each NetworkErrorEvent is reported to Crashlytics and then offered to an optional listener that
 * can claim it. If nothing claims it and a fragment manager is set, a popup shows either the
 * network message or the generic message. Bare Throwables posted on the bus, such as those from
 * AbstractObserver, only get their stack trace printed.
 */
package com.calrinix.portail.network;

import android.app.FragmentManager;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.event.NetworkErrorEvent;
import com.calrinix.portail.ui.fragment.ErrorPopupFragment;
import com.calrinix.portail.util.BusUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RetrofitError;

public class BusErrorHandler {
    protected static final Logger LOGGER = LoggerFactory.getLogger(BusErrorHandler.class.getSimpleName());

    protected static final String ERROR_FRAGMENT_TAG = "errorFragment";

    @Inject
    Bus bus;

    @Inject
    StringResourcesManager stringResourcesManager;

    private boolean isDisplayDialog;

    private FragmentManager fragmentManager;

    private OnNetworkErrorListener listener;
    private String defaultError;
    private String networkError;

    public BusErrorHandler(Context context) {
        // Injection must come first: bus and stringResourcesManager are null until this line, so
        // registering or loading strings before it would fail.
        CalrinixApplication.get().getPortailComponent().inject(this);
        BusUtil.register(bus, this);
        defaultError = stringResourcesManager.getString(context, R.string.error_unknown);
        networkError = stringResourcesManager.getString(context, R.string.error_network);
    }


    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOnErrorListener(OnNetworkErrorListener listener) {
        this.listener = listener;
    }

    public interface OnNetworkErrorListener {
        boolean onNetworkError(Throwable throwable);
    }

    @Subscribe
    public void onErrorHandler(NetworkErrorEvent error) {
        Crashlytics.logException(error.getThrowable());
        boolean isNetworkError = false;
        boolean intercepted = false;
        if (listener != null) {
            // A true return claims the error and no popup is shown; Crashlytics has already logged
            // it.
            intercepted = listener.onNetworkError(error.getThrowable());
        }
        if (fragmentManager != null && !isDisplayDialog && !intercepted) {
            if (!fragmentManager.isDestroyed()) {
                try {
                    // Set before showing, so errors that arrive while the popup is up are skipped
                    // until onDismiss clears it.
                    isDisplayDialog = true;
                    Throwable throwable = error.getThrowable();
                    if (throwable != null) {
                        if (throwable instanceof RetrofitError) {
                            RetrofitError retrofitError = (RetrofitError) throwable;
                            // Only a RetrofitError of kind NETWORK selects the network message;
                            // HTTP, conversion and all other errors get the generic one.
                            if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                                isNetworkError = true;
                            }
                        }
                    }
                    ErrorPopupFragment errorPopupFragment = ErrorPopupFragment.newInstance(isNetworkError ? networkError : defaultError);
                    errorPopupFragment.setErrorListener(new OnErrorFragmentDismissListener());
                    errorPopupFragment.show(fragmentManager, ERROR_FRAGMENT_TAG);
                } catch (Exception e) {
                    LOGGER.error("Error", e);
                    // Clears the flag so that a failed show does not block later popups.
                    isDisplayDialog = false;
                }
            }
        }
    }

    /**
     * Otto also delivers an event to handlers of its supertypes, so any posted exception type
     * lands here rather than in the popup path.
     */
    @Subscribe
    public void onErrorHandler(Throwable throwable) {
        throwable.printStackTrace();
    }

    class OnErrorFragmentDismissListener implements ErrorPopupFragment.ErrorListener {

        @Override
        public void onOKClick() {
        }

        @Override
        public void onDismiss() {
            isDisplayDialog = false;
        }
    }
}
