package com.calrinix.portail.util;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public final class RxUtils
{
    private RxUtils()
    {
        throw new UnsupportedOperationException("You can not instantiate this class");
    }

    /**
     * Observe {@link Observable} result on main android ui thread
     *
     * @param observable  {@link Observable} instance
     * @param observer    {@link Observer} instance
     * @param <T> data type
     *
     * @return {@link Subscription} instance
     */
    public static <T> Subscription observeOnMainThread(Observable<T> observable, Observer<T> observer)
    {
        // Only delivery moves to the main thread; where the work runs is left to the observable.
        // The caller must unsubscribe the returned subscription.
        return observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
