package com.calrinix.portail.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.R;
import com.calrinix.portail.ui.fragment.CreateAccountPopUpDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (J2): its controls, the start popup, its extras and the parameters screen's result. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String startedClass(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headerButtonsMenuArrowsAndStartPopup() throws Exception {
        MainActivity main = AppHost.openMain();
        assertTrue(main.getFragmentManager().findFragmentByTag("MainActivity") instanceof CreateAccountPopUpDialog);

        for (Class<?> target : new Class<?>[] {SettingsActivity.class, TermsAndConditionsActivity.class}) {
            AppHost.click(main.findViewById(R.id.menuRightBtn));
            PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
            RecyclerView items = popup.getContentView().findViewById(R.id.popup_menu_recyclerview);
            assertEquals("My profile", ((TextView) items.getChildAt(0)).getText().toString());
            items.getChildAt(target == SettingsActivity.class ? 0 : 1).performClick();
            assertEquals(target.getName(), startedClass(main));
            assertTrue(!popup.isShowing());
        }

        AppHost.click(main.findViewById(R.id.myAccountBtn));
        assertEquals(MyAccountActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        AppHost.click(main.findViewById(R.id.rightArrowImg));
        AppHost.click(main.findViewById(R.id.rightArrowImg));
        AppHost.click(main.findViewById(R.id.leftArrowImg));
        assertEquals(1, main.mainViewPager.getCurrentItem());
        AppHost.click(main.findViewById(R.id.homeLogoCalrinix));
        assertEquals(0, main.mainViewPager.getCurrentItem());
    }

    @Test
    public void extrasAndParametersResultChooseTheTabOrLoadTheHomeTab() throws Exception {
        MainActivity main = AppHost.openMain();
        WebView home = main.findViewById(R.id.home_tab_webview);

        main.onNewIntent(MainActivity.generateIntent(main, "game"));
        assertEquals(3, main.mainViewPager.getCurrentItem());
        main.onNewIntent(MainActivity.generateIntent(main, "image", "http://example.org/pushed"));
        assertEquals(2, main.mainViewPager.getCurrentItem());
        AppHost.passTime(1000);
        assertEquals(0, main.mainViewPager.getCurrentItem());
        assertEquals("http://example.org/pushed", shadowOf(home).getLastLoadedUrl());

        main.startActivityForResult(ParamsActivity.generateIntent(main), ParamsActivity.REQUEST_CODE);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, 1, MainActivity.generateIntent(main, "lifestyle"));
        assertEquals(5, main.mainViewPager.getCurrentItem());
        ParamsActivity params = (ParamsActivity) AppHost.start(request);
        AppHost.click(AppHost.findByText(params.getWindow().getDecorView(), params.getString(R.string.params_operator_menu)));
        shadowOf(main).receiveResult(request, shadowOf(params).getResultCode(), shadowOf(params).getResultIntent());
        assertEquals(0, main.mainViewPager.getCurrentItem());
        AppHost.passTime(1000);
        assertEquals(shadowOf(params).getResultIntent().getStringExtra("url"), shadowOf(home).getLastLoadedUrl());
    }
}
