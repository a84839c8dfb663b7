/*
 * Moves the main activity's pager to tabs 1, 4, 5 and 6 and checks what each tab's fragment shows
 * and starts: product rows with their corner labels, the footer's links, the promotion button's
 * choice between app and store page, and the horoscope sign, which is kept both in preferences and
 * on the server. Tab views are found through the tag FragmentPagerAdapter gives its page
 * fragments. Started activities are read from Robolectric's shadow of the activity, which queues
 * each started intent, so every check takes the next one in order.
 */
package com.calrinix.portail.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.R;
import com.calrinix.portail.db.bean.DBSerializedBean;
import com.calrinix.portail.event.StartActivityEvent;
import com.calrinix.portail.model.NotificationParam;
import com.calrinix.portail.ui.fragment.HoroscopePopupFragment;
import com.calrinix.portail.ui.widget.CornerLabel;
import com.calrinix.portail.ui.widget.FooterWidget;
import com.calrinix.portail.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's native, promotion and horoscope tabs, on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * setCurrentItem alone leaves the tab's fragment and its loading pending; runUntil with a
     * condition that is never true always runs the looper for the full 300 ms, which lets the
     * fragment attach and fill its view before it is read.
     */
    private static View tab(MainActivity main, int position) throws InterruptedException {
        main.mainViewPager.setCurrentItem(position);
        AppHost.runUntil(() -> false, 300);
        return tabFragment(main, position).getView();
    }

    private static Fragment tabFragment(MainActivity main, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>"; the lookup
        // gives null for a page that was never created.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_viewpager + ":" + position);
    }

    private static String startedClass(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Null when nothing was started, so a caller can tell that no screen opened; a started
        // intent is expected to carry an explicit component.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A pixel of the corner band, at its lower end along the outer edge, as the tile draws it. */
    private static int bandPixel(View tile, View label) {
        // The band is painted as part of the tile, so the whole tile is drawn into an offscreen
        // bitmap and the pixel is read from there.
        Bitmap drawn = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
        tile.draw(new Canvas(drawn));
        int[] tileAt = new int[2];
        int[] labelAt = new int[2];
        tile.getLocationInWindow(tileAt);
        label.getLocationInWindow(labelAt);
        // The label's window position minus the tile's gives its offset inside the tile; x + 1
        // stays just inside the outer edge and height - 3 sits near the band's lower end, e.g.
        // tile at (0, 0), label at (10, 20) with height 30 reads pixel (11, 47).
        return drawn.getPixel(labelAt[0] - tileAt[0] + 1, labelAt[1] - tileAt[1] + label.getHeight() - 3);
    }

    /**
     * Native graphics mode makes drawing produce real pixels, which bandPixel needs to compare
     * against the free label's color.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nativeTabRowsOpenProductsAndTheirGridAndTheFooterOpensItsLinks() throws Exception {
        MainActivity main = AppHost.openMain();
        ViewGroup rows = tab(main, 1).findViewById(R.id.categories_layout);
        // Tab 1 builds one row per category sent by the server, two here, the first holding five
        // items.
        assertEquals(2, rows.getChildCount());
        assertEquals("Top ringtones", ((TextView) rows.getChildAt(0).findViewById(R.id.category_name)).getText().toString());
        RecyclerView items = rows.getChildAt(0).findViewById(R.id.category_items_recycler);
        assertEquals(5, items.getAdapter().getItemCount());
        CornerLabel free = items.getChildAt(0).findViewById(R.id.corner_label);
        assertEquals(View.VISIBLE, free.getVisibility());
        assertEquals("FREE*", free.getText().toString());
        assertEquals(main.getResources().getColor(R.color.product_label_free), bandPixel(items.getChildAt(0), free));
        // Only the first item carries a label; the second has none, and it is the one tapped next.
        assertEquals(View.GONE, items.getChildAt(1).findViewById(R.id.corner_label).getVisibility());

        items.getChildAt(1).performClick();
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        // The tapped item's product id reaches ProductActivity as its "product_skui" extra.
        assertEquals("ring-02", product.getStringExtra("product_skui"));
        // Letting the first click's work settle keeps the next queued intent from being the row
        // header's.
        AppHost.runUntil(() -> false, 100);
        rows.getChildAt(0).findViewById(R.id.catagoryLayout).performClick();
        assertEquals(SubNativeActivity.class.getName(), startedClass(main));

        ViewGroup discover = tab(main, 4).findViewById(R.id.categories_layout);
        // On tab 4 the footer is added as the list's last child.
        View footer = discover.getChildAt(discover.getChildCount() - 1);
        assertTrue(footer instanceof FooterWidget);
        String terms = AppHost.server().getBaseUrl() + "/files/pages/cgu.html";
        // A handler for the terms URL is registered before the tap so the view intent resolves.
        AppHost.addHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(terms)));
        AppHost.click(footer.findViewById(R.id.footer_link_terms));
        assertEquals(terms, shadowOf(main).getNextStartedActivity().getDataString());

        Fragment natives = tabFragment(main, 1);
        // Detaching and reattaching through commitNow destroys and recreates the fragment's view
        // synchronously.
        main.getSupportFragmentManager().beginTransaction().detach(natives).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(natives).commitNow();
        // The recreated view has to rebuild its rows, so the test waits up to 5 s for the first
        // row's name to show again.
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(natives.getView()).contains("Top ringtones"), 5000));
    }

    @Test
    public void promotionTabShowsItsPageAndItsButtonOpensTheAppOrItsStorePage() throws Exception {
        MainActivity main = AppHost.openMain();
        // Tab 6 is the promotion page; the bottom button belongs to the activity, not to the tab's
        // fragment.
        View page = tab(main, 6);
        assertEquals("Films and series to watch anywhere, with new episodes every week.",
                ((TextView) page.findViewById(R.id.promotion_description)).getText().toString());
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.promotion_slideshow_recycler)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.promotionBottomButton.getVisibility());
        assertTrue(AppHost.visibleTexts(main.promotionBottomButton).contains("Open the video app"));

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.videos"));
        AppHost.addHandler(store);
        // With only the store listing handled, the button opens the store page for the package.
        main.promotionBottomButton.performClick();
        assertEquals(store.getData(), shadowOf(main).getNextStartedActivity().getData());

        AppHost.addHandler(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.videos"));
        // Once a launcher activity exists for that package, the same button launches the app
        // instead, so an installed app takes precedence over its store page.
        main.promotionBottomButton.performClick();
        assertEquals("com.example.videos", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());

        tab(main, 1);
        // Leaving the promotion tab hides the bottom button again.
        assertEquals(View.GONE, main.promotionBottomButton.getVisibility());
    }

    @Test
    public void horoscopeTabSendsTheChosenSignThenItsClearing() throws Exception {
        MainActivity main = AppHost.openMain();
        RecyclerView signs = tab(main, 5).findViewById(R.id.lifestyle_horoscope_list);
        // The fourth sign in the list is tapped; its index, 3, is the value later stored and sent.
        signs.getChildAt(3).performClick();
        AppHost.runUntil(() -> false, 100);
        // The tap opens a confirmation popup under "horoscopeTag"; nothing is saved until its OK
        // button is clicked.
        HoroscopePopupFragment popup = (HoroscopePopupFragment) main.getFragmentManager().findFragmentByTag("horoscopeTag");
        AppHost.click(popup.getView().findViewById(R.id.fragment_horoscope_popup_ok_button));
        String token = PreferencesUtil.getFCMToken(main);
        // Saving and sending run asynchronously, hence the wait on the preference before the
        // server's value is read for the same FCM token.
        assertTrue(AppHost.runUntil(() -> PreferencesUtil.getAstroNotif(main) == 3, 5000));
        assertEquals("3", AppHost.server().getNotifValue(token, "astro"));
        assertTrue(signs.getChildAt(3).isSelected());

        // Tapping the selected sign again clears it: the preference becomes -1, the server records
        // "false" and the row loses its selection.
        signs.getChildAt(3).performClick();
        assertTrue(AppHost.runUntil(() -> PreferencesUtil.getAstroNotif(main) == -1, 5000));
        assertEquals("false", AppHost.server().getNotifValue(token, "astro"));
        assertTrue(!signs.getChildAt(3).isSelected());

        // The same popup class also shows a plain message; the text passed to newInstance is what
        // its message view displays.
        HoroscopePopupFragment.newInstance("A good week ahead.", 0).show(main.getFragmentManager(), "message");
        main.getFragmentManager().executePendingTransactions();
        View message = main.getFragmentManager().findFragmentByTag("message").getView();
        assertEquals("A good week ahead.", ((TextView) message.findViewById(R.id.fragment_horoscope_popup_message)).getText().toString());
    }
}
