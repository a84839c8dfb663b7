/*
 * Wraps one alert message that is set once in the constructor and read back through its only
 * getter.
 */
package com.calrinix.portail.event;

public class AlertMessageEvent {

    private CharSequence alertMessage;

    public AlertMessageEvent(CharSequence alertMessage) {
        this.alertMessage = alertMessage;
    }

    public CharSequence getAlertMessage() {
        return this.alertMessage;
    }
}
