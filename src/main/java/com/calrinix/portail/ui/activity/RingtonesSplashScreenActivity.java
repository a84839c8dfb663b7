/*
 * Splash screen whose default tab title is the fixed string "ringtone".
 */
package com.calrinix.portail.ui.activity;

public class RingtonesSplashScreenActivity extends SplashScreenActivity
{
    @Override
    protected String getDefaultTabTitle()
    {
        return "ringtone";
    }
}
