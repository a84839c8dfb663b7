/*
 * Robolectric tests of screens reached from the main page: the selection grid in SubNativeActivity
 * with its paging, search results in SearchResultActivity, the deep links DeepLinkActivity routes,
 * and the home-screen shortcut request. Most run against the shared StandInServer from AppHost.
 * The retry test starts its own server and points the app's server property back at the shared one
 * when done. Started activities are read from shadows' next started intents and launched with
 * AppHost.start, since Robolectric only records them.
 */
package com.calrinix.portail.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Selection grid, search results, deep links and the home-screen shortcut. */
@RunWith(RobolectricTestRunner.class)
public class PortalScreensTest {

    @Test
    public void rowHeaderOpensTheSelectionGridThatPagesByOffsetAndOpensProducts() throws Exception {
        MainActivity main = AppHost.openMain();
        // The 300 ms run lets tab 1 build its rows before the first row's header is clicked.
        main.mainViewPager.setCurrentItem(1);
        AppHost.runUntil(() -> false, 300);
        ViewGroup rows = main.findViewById(R.id.categories_layout);
        AppHost.click(rows.getChildAt(0).findViewById(R.id.catagoryLayout));
        final SubNativeActivity grid = (SubNativeActivity) AppHost.start(shadowOf(main).getNextStartedActivity());
        final RecyclerView list = grid.recyclerView;
        // Waits up to five seconds for the first page to reach the adapter.
        AppHost.runUntil(() -> list.getAdapter().getItemCount() > 0, 5000);
        assertEquals("Top ringtones", grid.toolbarTitle.getText().toString());

        // The next page starts at record 50, past the selection's 5: nothing is added twice.
        list.scrollToPosition(4);
        grid.downloadNewDataPage();
        AppHost.runUntil(() -> false, 1000);
        assertEquals(5, list.getAdapter().getItemCount());

        // The third cell is the selection's third product, so its page opens with skui ring-03.
        list.getChildAt(2).performClick();
        Intent product = shadowOf(grid).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("ring-03", product.getStringExtra("product_skui"));
    }

    @Test
    public void aPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        // This server belongs to the test alone, so stopping it fails the grid's first page
        // without touching the shared server; its port is reused on restart so the app's base URL
        // reaches it again.
        StandInServer server = StandInServer.start(0);
        try {
            MainActivity main = Screens.mainScreen(server.getBaseUrl());
            main.mainViewPager.setCurrentItem(1);
            AppHost.runUntil(() -> false, 300);
            ViewGroup rows = main.findViewById(R.id.categories_layout);
            server.stop();
            AppHost.click(rows.getChildAt(0).findViewById(R.id.catagoryLayout));
            final SubNativeActivity grid = (SubNativeActivity) AppHost.start(shadowOf(main).getNextStartedActivity());
            // A counter back at 0 means the failed load has ended; the next request must then
            // fetch all five records.
            AppHost.runUntil(() -> grid.longOperationsCounter == 0, 5000);
            server = StandInServer.start(server.getPort());
            grid.downloadNewDataPage();
            assertTrue(AppHost.runUntil(() -> grid.recyclerView.getAdapter().getItemCount() == 5, 5000));
        } finally {
            // Here server holds the restarted instance; the property is pointed back at the shared
            // server for the tests that follow.
            server.stop();
            System.setProperty(CalrinixApplication.SERVER_PROPERTY, AppHost.server().getBaseUrl());
        }
    }

    @Test
    public void searchShowsOneSectionPerTypeFound() throws Exception {
        AppHost.server();
        Application app = RuntimeEnvironment.getApplication();
        List<List<String>> sections = new ArrayList<>();
        // The queries are a narrow one, a broad one and one with no match: each gives one section
        // per product type found, and the last gives none.
        for (String query : Arrays.asList("bells", "e", "no such thing")) {
            final SearchResultActivity results = (SearchResultActivity) AppHost.start(SearchResultActivity.generateIntent(app, query, null));
            AppHost.runUntil(() -> results.longOperationsCounter == 0, 5000);
            ViewGroup layout = results.searchResultLayout;
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < layout.getChildCount(); i++) {
                // The first visible text of each section is taken as its title.
                titles.add(AppHost.visibleTexts(layout.getChildAt(i)).get(0));
            }
            sections.add(titles);
        }
        assertEquals(Arrays.asList(Collections.singletonList("Ringtones"), Arrays.asList("Ringtones", "Games", "Wallpapers"),
                Collections.<String>emptyList()), sections);
    }

    /** The activity a deep link opens, through the manifest's filter and DeepLinkActivity, which Back doesn't return to. */
    private static Intent follow(String link) {
        // Resolving through the package manager checks that the manifest's filter sends the link
        // to DeepLinkActivity, flagged to stay out of history; the activity is then started
        // explicitly, and the intent it starts next is returned.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo deepLink = view.resolveActivityInfo(app.getPackageManager(), 0);
        assertEquals(DeepLinkActivity.class.getName(), deepLink.name);
        assertTrue((deepLink.flags & ActivityInfo.FLAG_NO_HISTORY) != 0);
        return shadowOf(AppHost.start(view.setClassName(app, DeepLinkActivity.class.getName()))).getNextStartedActivity();
    }

    @Test
    public void deepLinksOpenTheirTargets() throws Exception {
        AppHost.server();
        Intent main = follow("logicomp://main/game");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("game", main.getStringExtra("default_tab"));

        // The upper-case PRODUCT host is still routed, and the path's pairs give the product's
        // skui and type.
        Intent product = follow("logicomp://PRODUCT/ring-01/category/ringtone");
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("ring-01", product.getStringExtra("product_skui"));
        assertEquals("ringtone", product.getStringExtra("product_type"));

        Intent grid = follow("logicomp://selectionName/games-new");
        assertEquals(SubNativeActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("games-new", grid.getStringExtra("selection_name"));
        // A product inside a selection first opens the grid, which then starts the product page
        // carrying both the skui and the selection name.
        Intent gridProduct = shadowOf(AppHost.start(follow("logicomp://selectionName/games-new/product/game-03/type/game")))
                .getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), gridProduct.getComponent().getClassName());
        assertEquals("game-03", gridProduct.getStringExtra("product_skui"));
        assertEquals("games-new", gridProduct.getStringExtra("selection_name"));

        // An unknown host still opens the main screen, with the last path segment as its default
        // tab.
        assertEquals("ringtone", follow("logicomp://unknown/ringtone").getStringExtra("default_tab"));

        String page = "http://example.org/news?id=1";
        // A handler for the page must exist for the ext link to open it; the page travels
        // URL-encoded as one path segment and arrives decoded, with read and write URI grants set.
        AppHost.addHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        Intent ext = follow("logicomp://ext/" + Uri.encode(page));
        assertEquals(page, ext.getDataString());
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(grants, ext.getFlags() & grants);
    }

    @Test
    public void shortcutIsAskedForOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ShortcutSplashScreenActivity.class);
        // The first start finishes at once; across two starts only one install-shortcut broadcast
        // may be sent, named after the app and opening the splash screen.
        assertTrue(AppHost.start(intent).isFinishing());
        AppHost.start(intent);
        List<Intent> asked = new ArrayList<>();
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction())) {
                asked.add(broadcast);
            }
        }
        assertEquals(1, asked.size());
        assertEquals(app.getString(R.string.app_name), asked.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = asked.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(SplashScreenActivity.class.getName(), target.getComponent().getClassName());
    }
}
