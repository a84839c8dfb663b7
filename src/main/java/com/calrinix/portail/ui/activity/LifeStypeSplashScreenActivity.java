/*
 * Splash screen that returns "lifestyle" as its default tab title and inherits everything else.
 */
package com.calrinix.portail.ui.activity;

public class LifeStypeSplashScreenActivity extends SplashScreenActivity {

    @Override
    protected String getDefaultTabTitle() {
        return "lifestyle";
    }
}
