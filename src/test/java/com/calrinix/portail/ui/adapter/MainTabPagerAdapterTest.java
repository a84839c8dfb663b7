/*
 * Builds MainTabPagerAdapter from selections parsed out of JSON with the app module's Gson, plus
 * two promotion pages, and lists each tab as "title:fragment class". Root selections (empty
 * parent) come first, sorted by order, and the promotion pages follow in their parsed order. The
 * tests cover a phone, an sw600dp tablet and a list with no root at all. The last test also checks
 * MainPagerAdapter with an empty selection list.
 */
package com.calrinix.portail.ui.adapter;

import android.support.v4.app.FragmentActivity;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.conf.PortailModule;
import com.calrinix.portail.model.Selection;
import com.calrinix.portail.model.parse.ParsePromotionPages;
import com.calrinix.portail.ui.fragment.PromotionFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** How the main screen's tabs are built from the stored selections and promotion pages. */
@RunWith(RobolectricTestRunner.class)
public class MainTabPagerAdapterTest {

    /**
     * There are six entries: five roots with orders Home 1, Tones 2, VR 3, Games 4 and Stars 5,
     * and one child, games-top, whose parent is games.
     */
    private static final String SELECTIONS = "["
            + "{\"selectionName\":\"games\",\"label\":\"Games\",\"type\":\"game\",\"parent\":\"\",\"order\":4,\"isVR\":\"0\"},"
            + "{\"selectionName\":\"games-top\",\"label\":\"Top\",\"type\":\"game\",\"parent\":\"games\",\"order\":1,\"isVR\":\"0\"},"
            + "{\"selectionName\":\"vr\",\"label\":\"VR\",\"type\":\"vr\",\"parent\":\"\",\"order\":3,\"url\":\"http://h/vr\",\"isVR\":\"1\"},"
            + "{\"selectionName\":\"bportail-lifestyle\",\"label\":\"Stars\",\"type\":\"lifestyle\",\"parent\":\"\",\"order\":5,\"isVR\":\"0\"},"
            + "{\"selectionName\":\"tones\",\"label\":\"Tones\",\"type\":\"ringtone\",\"parent\":\"\",\"order\":2,\"isVR\":\"0\"},"
            + "{\"selectionName\":\"home\",\"label\":\"Home\",\"type\":\"multi\",\"parent\":\"\",\"order\":1,\"url\":\"http://h/\",\"isVR\":\"0\"}]";

    /**
     * Two promotion pages keyed watchit and tiny, whose titles Videos and Kids become the last
     * tabs.
     */
    private static final String PAGES = "{\"watchit\":{\"title\":\"Videos\"},\"tiny\":{\"title\":\"Kids\"}}";

    private static List<String> tabs(MainTabPagerAdapter adapter) {
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getItem builds each tab's fragment, so the class name records which screen a
            // selection maps to.
            tabs.add(adapter.getPageTitle(i) + ":" + adapter.getItem(i).getClass().getSimpleName());
        }
        return tabs;
    }

    private static MainTabPagerAdapter adapter() {
        return adapter(SELECTIONS);
    }

    private static MainTabPagerAdapter adapter(String selectionsJson) {
        // The module's Gson is used so that fields such as isVR parse as they do in the app.
        Gson gson = new PortailModule((CalrinixApplication) RuntimeEnvironment.getApplication()).provideGsonWithAdapters();
        List<Selection> selections = gson.fromJson(selectionsJson, new TypeToken<List<Selection>>() {}.getType());
        // setup() runs the activity through its lifecycle, so its support fragment manager is
        // ready before the adapter uses it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        return new MainTabPagerAdapter(activity, activity.getSupportFragmentManager(), selections,
                gson.fromJson(PAGES, ParsePromotionPages.class).getAllPromotionPages());
    }

    @Test
    public void rootsInOrderThenPromotionPagesWithoutVrOnAPhoneWithoutGyroscope() {
        // Traced: the roots sorted by order give Home, Tones, VR, Games, Stars. VR is left out on
        // this device without a gyroscope, and games-top is left out as a child, so four roots are
        // followed by the two pages.
        assertEquals(Arrays.asList("Home:HomeFragment", "Tones:NativeFragment", "Games:NativeFragment",
                "Stars:LifestyleFragment", "Videos:PromotionFragment", "Kids:PromotionFragment"), tabs(adapter()));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletsDropTheRingtoneTab() {
        // Under the sw600dp qualifier the ringtone-type Tones tab is also dropped, leaving three
        // roots and the two pages.
        assertEquals(Arrays.asList("Home:HomeFragment", "Games:NativeFragment", "Stars:LifestyleFragment",
                "Videos:PromotionFragment", "Kids:PromotionFragment"), tabs(adapter()));
    }

    @Test
    public void withoutRootSelectionsTheFirstTabIsTheFirstPromotionPage() {
        // The only selection has a parent, so no root tab exists and only the promotion pages
        // remain.
        MainTabPagerAdapter tabs = adapter("[{\"selectionName\":\"games-top\",\"type\":\"game\",\"parent\":\"games\"}]");
        assertEquals(Arrays.asList("Videos:PromotionFragment", "Kids:PromotionFragment"), tabs(tabs));
        // MainPagerAdapter receives an empty selection list and this adapter's promotion pages, so
        // its first position must come from the pages.
        MainPagerAdapter pager = new MainPagerAdapter(Robolectric.buildActivity(FragmentActivity.class).get().getSupportFragmentManager(),
                new ArrayList<Selection>(), tabs.getPromotionPages());
        assertEquals(PromotionFragment.class, pager.getItem(0).getClass());
    }
}
