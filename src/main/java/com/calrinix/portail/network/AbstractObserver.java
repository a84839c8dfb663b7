/*
 * Base Rx observer for subclasses that only supply onNext: completion is ignored and every error
 * is posted as-is onto the shared Otto bus.
 */
package com.calrinix.portail.network;

import com.squareup.otto.Bus;

import rx.Observer;

public abstract class AbstractObserver<T> implements Observer<T> {

    protected Bus bus;

    public AbstractObserver(Bus bus) {
        this.bus = bus;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        bus.post(e);
    }
}
