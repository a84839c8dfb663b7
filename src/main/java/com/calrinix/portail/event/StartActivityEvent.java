/*
 * Wraps an Android Intent given at construction and returns the same reference from its getter.
 */
package com.calrinix.portail.event;

import android.content.Intent;

public class StartActivityEvent {

    private Intent intent;

    public StartActivityEvent(Intent intent){
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
