/*
 * Retrofit error handler that reports each RetrofitError on the Otto bus. handleError posts a
 * NetworkErrorEvent and returns the same error, so the failing call still fails with it. The
 * application component fills the bus field inside the constructor before the handler registers
 * itself.
 */
package com.calrinix.portail.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.event.NetworkErrorEvent;
import com.calrinix.portail.util.BusUtil;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class WatchItRequestErrorHandler implements ErrorHandler {
    private static final Handler MAIN_LOOPER_HANDLER = new Handler(Looper.getMainLooper());
    @Inject
    protected Bus eventBus;

    public WatchItRequestErrorHandler(Context context) {
        CalrinixApplication.get().getPortailComponent().inject(this);
        BusUtil.register(eventBus, this);
    }

    @Override
    public Throwable handleError(final RetrofitError error) {
        // Posting through the main-looper handler delivers the event on the UI thread, whatever
        // thread Retrofit reports the error from.
        MAIN_LOOPER_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                eventBus.post(new NetworkErrorEvent(error));
            }
        });
        return error;
    }
}
