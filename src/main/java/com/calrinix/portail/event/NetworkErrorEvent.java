/*
 * Wraps the Throwable passed in, which is set once and returned unchanged by the getter.
 */
package com.calrinix.portail.event;

public class NetworkErrorEvent {

    private Throwable throwable;

    public NetworkErrorEvent(Throwable error) {
        this.throwable = error;
    }

    public Throwable getThrowable() {
        return this.throwable;
    }
}
