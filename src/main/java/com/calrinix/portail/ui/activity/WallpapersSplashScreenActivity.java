/*
 * Splash screen variant whose default tab title is "image".
 */
package com.calrinix.portail.ui.activity;

public class WallpapersSplashScreenActivity extends SplashScreenActivity {
    @Override
    protected String getDefaultTabTitle() {
        return "image";
    }
}
