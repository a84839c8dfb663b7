/*
 * Keeps a subscription flag before and after a change. wasActive returns the old value and
 * nowActive returns the new one, and both are fixed at construction.
 */
package com.calrinix.portail.event.billing;

/**
 * Subscription status Event, when subscription status change memorize it here.
 */
public class SubscriptionStatusChangedEvent {

    private final boolean oldStatus;
    private final boolean newStatus;

    public SubscriptionStatusChangedEvent(boolean oldStatus, boolean newStatus) {
        this.oldStatus = oldStatus;
        this.newStatus = newStatus;
    }

    public boolean wasActive() {
        return this.oldStatus;
    }

    public boolean nowActive() {
        return this.newStatus;
    }
}
