/*
 * Splash screen that returns "game" as its default tab title and inherits everything else.
 */
package com.calrinix.portail.ui.activity;

public class GamesSplashScreenActivity extends SplashScreenActivity {

    @Override
    protected String getDefaultTabTitle() {
        return "game";
    }
}
