/*
 * Splash screen variant whose default tab title is "vr".
 */
package com.calrinix.portail.ui.activity;

public class VRSplashScreenActivity extends SplashScreenActivity {
    @Override
    protected String getDefaultTabTitle() {
        return "vr";
    }
}
