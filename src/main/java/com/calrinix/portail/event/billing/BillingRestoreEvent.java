/*
 * Holds no data; only the event's class tells a receiver what happened.
 */
package com.calrinix.portail.event.billing;

public class BillingRestoreEvent {

    // constructor
    public BillingRestoreEvent() {
        super();
    }
}
