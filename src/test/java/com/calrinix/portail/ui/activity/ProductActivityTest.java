package com.calrinix.portail.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrinix.portail.AppHost;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.HostServices;
import com.calrinix.portail.R;
import com.calrinix.portail.model.ProductType;
import com.calrinix.portail.ui.fragment.FreeProductPopupFragment;
import com.calrinix.portail.util.ApplicationUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product jobs (page, getting, using, credits) from the app's start against the
 * stand-in server. The user grants what the page asks; the host's DownloadManager, media player,
 * contacts and media store stand in for the phone's.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {

    static final long TIMEOUT_MS = 20000;

    private Application app;
    private String user;
    private String base;

    @Before
    public void setUp() throws Exception {
        base = AppHost.server().getBaseUrl();
        System.setProperty(CalrinixApplication.SERVER_PROPERTY, base);
        app = RuntimeEnvironment.getApplication();
        user = ApplicationUtil.getAndroidId(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.SET_WALLPAPER, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_CONTACTS);
    }

    /** A product tapped in a tab's row opens its page: details, label and price, credits, see also, preview, see more. */
    @Test
    public void aProductTappedInATabRowOpensItsPage() throws Exception {
        final MainActivity main = startApp();
        ((ViewGroup) main.tabs.getChildAt(0)).getChildAt(1).performClick();
        final View[] item = new View[1];
        assertTrue(AppHost.runUntil(() -> (item[0] = find(main.mainViewPager, "Neon Drive")) != null, TIMEOUT_MS));
        item[0].performClick();
        ProductActivity page = loaded((ProductActivity) AppHost.start(shadowOf(main).getNextStartedActivity()));

        assertEquals("Top ringtones", page.toolbarTitle.getText().toString());
        assertEquals(Arrays.asList("Play", "Neon Drive", "The Night Shift", "Price: 2.99€", "Subscribe"),
                AppHost.visibleTexts(page.widgetLayout));
        assertEquals("Credits left: 0", page.creditsTextView.getText().toString());
        List<String> seeAlso = AppHost.visibleTexts(page.contentRecyclerView);
        assertTrue(seeAlso.containsAll(Arrays.asList("Morning Bells", "Forest Rain", "Retro Arcade", "Jazz Corner")));
        assertFalse(seeAlso.contains("Neon Drive"));
        final ImageView cover = page.findViewById(R.id.ringtone_details_big_image);
        assertTrue(runClockUntil(() -> cover.getDrawable() != null));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/files/preview/ring-02.wav"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        page.findViewById(R.id.widget_audio_play_icon).performClick();
        final View progress = page.findViewById(R.id.progress_bar);
        assertTrue(AppHost.runUntil(() -> progress.getVisibility() == View.GONE, TIMEOUT_MS));
        assertEquals(View.VISIBLE, page.findViewById(R.id.widget_audio_stop_icon).getVisibility());
        page.findViewById(R.id.widget_audio_stop_icon).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.widget_audio_play_icon).getVisibility());
        ShadowMediaPlayer.addException(DataSource.toDataSource(base + "/files/preview/ring-02.wav"), new IOException());
        page.findViewById(R.id.widget_audio_play_icon).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.widget_audio_play_icon).getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        View audio = page.findViewById(R.id.ringtone_details_audio_widget);
        MediaPlayer player = ReflectionHelpers.getField(audio, "mediaPlayer");
        ((ViewGroup) audio.getParent()).removeView(audio);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        page.findViewById(R.id.see_more_img).performClick();
        Intent seeMore = shadowOf(page).getNextStartedActivity();
        assertEquals(SubNativeActivity.class.getName(), seeMore.getComponent().getClassName());
        assertEquals("ringtones-top", seeMore.getStringExtra("selection_name"));
    }

    /**
     * getcredits at start makes the user premium (a record) with its amount, and the
     * button and price follow: subscribe, buy, download; a free game is free for all.
     */
    @Test
    public void theButtonAndPriceFollowTheCreditsTheServerGives() throws Exception {
        ProductActivity page = open(startApp(), "game-02", ProductType.GAMES, "games-top");
        assertEquals(Arrays.asList("Price: 2.99€", "Subscribe"), buttonTexts(page));
        assertTrue(AppHost.visibleTexts(page.widgetLayout).contains("Grow a garden by solving tile puzzles."));
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.game_details_image_recycler)).getAdapter().getItemCount());

        AppHost.server().giveCredits(user, 0);
        MainActivity main = startApp();
        assertTrue(main.subscriptionController.isPremiumUser());
        assertEquals(Arrays.asList("Or buy it for 4.99€", "Buy"), buttonTexts(open(main, "game-02", ProductType.GAMES, "games-top")));
        assertEquals(Collections.singletonList("Get it free"), buttonTexts(open(main, "game-01", ProductType.GAMES, "games-top")));

        AppHost.server().giveCredits(user, 3);
        page = open(startApp(), "game-02", ProductType.GAMES, "games-top");
        assertEquals(Collections.singletonList("Download"), buttonTexts(page));
        assertEquals("Credits left: 3", page.creditsTextView.getText().toString());
    }

    /**
     * A free item goes through the partner gate until a partner app is installed, then
     * downloads at its delivery URL once storage is allowed; the gate comes back, the installed app
     * marked, once as many free items were taken as apps installed, but not for an item already
     * taken, whose new download replaces its file.
     */
    @Test
    public void aFreeItemGoesThroughThePartnerGateUntilAPartnerAppIsInstalled() throws Exception {
        MainActivity main = startApp();
        ProductActivity page = open(main, "wall-01", ProductType.WALLPAPERS, "wallpapers-top");
        final ImageView image = page.findViewById(R.id.wallpaper_details_image);
        assertTrue(runClockUntil(() -> image.getDrawable() != null));
        Fragment popup = click(page, "freePopup");
        assertTrue(AppHost.visibleTexts(popup.getView()).containsAll(Arrays.asList("Daily Quiz", "Step Counter")));
        assertTrue(HostServices.completeDownloads().isEmpty());
        ((FreeProductPopupFragment) popup).dismiss();

        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.example.dailyquiz";
        shadowOf(app.getPackageManager()).installPackage(partner);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(click(page, "freePopup"));
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        Dialog storageDenied = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(storageDenied).contains("Allow storage access to download this content."));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).denyPermissions(Manifest.permission.SET_WALLPAPER);
        assertNull(click(page, "freePopup"));
        asked = shadowOf(page).getLastRequestedPermission();
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNotSame(storageDenied, ShadowDialog.getLatestDialog());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog()).contains("Allow storage access to download this content."));
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER);
        assertNull(click(page, "freePopup"));
        assertDownloaded(base + "/files/wallpaper/wall-01_720.png", "wallpaper/Blue Lagoon - Blue Lagoon.png");
        assertTrue(AppHost.runUntil(() -> page.freeProductManager.getFreeProductDownloadedAmount(page).contains("wall-01"), TIMEOUT_MS));

        final View[] checks = new View[2];
        popup = click(open(main, "wall-04", ProductType.WALLPAPERS, "wallpapers-top"), "freePopup");
        ViewGroup apps = popup.getView().findViewById(R.id.fragment_free_product_popup_app_list);
        assertTrue(AppHost.runUntil(() -> (checks[0] = apps.getChildAt(0)) != null && (checks[1] = apps.getChildAt(1)) != null
                && checks[0].findViewById(R.id.list_item_free_product_popup_check).getVisibility() == View.VISIBLE, TIMEOUT_MS));
        assertEquals(View.GONE, checks[1].findViewById(R.id.list_item_free_product_popup_check).getVisibility());

        assertNull(click(open(main, "wall-01", ProductType.WALLPAPERS, "wallpapers-top"), "freePopup"));
        assertDownloaded(base + "/files/wallpaper/wall-01_720.png", "wallpaper/Blue Lagoon - Blue Lagoon.png");
    }

    /**
     * A paid item downloads for a subscriber with a credit (the delivery spends it and
     * its creditLeft sets the amount, the use buttons come with the file); without credits left
     * the next one starts the payment flow.
     */
    @Test
    public void aPaidItemDownloadsWithACreditAndStartsThePaymentWithout() throws Exception {
        ProductActivity page = downloadWithACredit("ring-02", ProductType.RINGTONES, "ringtones-top",
                "ringtone/Neon Drive - Neon Drive.mp3", base + "/files/ringtone/ring-02.wav");
        assertTrue(page.subscriptionController.isPremiumUser());
        assertEquals(0, page.subscriptionController.getCreditsAmount());

        page = open(page, "ring-03", ProductType.RINGTONES, "ringtones-top");
        assertEquals(Arrays.asList("Or buy it for 4.99€", "Buy"), buttonTexts(page));
        click(page, null);
        assertPaymentStarted(page);
    }

    /** A delivery the server refuses (403: the credit was spent elsewhere) starts the payment flow, not the error popup. */
    @Test
    public void aDeliveryRefusedWith403StartsThePayment() throws Exception {
        AppHost.server().giveCredits(user, 1);
        ProductActivity page = open(startApp(), "ring-03", ProductType.RINGTONES, "ringtones-top");
        new URL(base + "/Services/Rest/server/service/Delivery/method/getdeliveryurlbysku?userKey=" + user + "&skui=ring-05")
                .openStream().close();
        click(page, null);
        assertPaymentStarted(page);
        assertNull(page.getFragmentManager().findFragmentByTag("errorFragment"));
    }

    /**
     * A downloaded ringtone is set as the default one once the user allowed writing settings,
     * and for a contact picked among the host's contacts; with no contacts the list says so.
     */
    @Test
    public void aDownloadedRingtoneIsSetAsDefaultAndForAContact() throws Exception {
        // A phone with legacy storage lets the app give the media store a file path; Robolectric's
        // fake media store refuses it, so it is left out and the resolver records the writes.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ProductActivity page = downloadWithACredit("ring-02", ProductType.RINGTONES, "ringtones-top",
                "ringtone/Neon Drive - Neon Drive.mp3", base + "/files/ringtone/ring-02.wav");

        page.findViewById(R.id.ringtone_details_set_default).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        page.findViewById(R.id.ringtone_details_set_default).performClick();
        assertAlert("Ringtone set as default.");
        assertTrue(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE).startsWith("content://media/"));

        Fragment list = assignToContact(page, R.id.ringtone_details_assign_to_contact);
        assertEquals(Collections.singletonList("No contacts found."), texts(list, R.id.contact_list_is_empty));
        list.getView().findViewById(R.id.contact_list_close).performClick();
        setContacts(ContactsContract.Contacts.CONTENT_URI, new String[] {"_id", "display_name"}, new Object[] {"7", "Alice"}, new Object[] {"9", "Bob"});
        list = assignToContact(page, R.id.ringtone_details_assign_to_contact);
        assertEquals(Arrays.asList("Alice", "Bob"), texts(list, R.id.contact_list_recycler));
        Cursor first = ReflectionHelpers.getField(list, "contactsCursor");
        setContacts(ContactsContract.Contacts.CONTENT_URI, new String[] {"_id", "display_name"}, new Object[] {"7", "Alice"}, new Object[] {"9", "Bob"});
        AppHost.pauseAndResume(page);
        assertTrue(first.isClosed());
        ((ViewGroup) list.getView().findViewById(R.id.contact_list_recycler)).getChildAt(1).performClick();
        assertAlert("Ringtone set for Bob.");
        ShadowContentResolver.UpdateStatement update = shadowOf(app.getContentResolver()).getUpdateStatements().get(0);
        assertEquals(Collections.singletonList("9"), Arrays.asList(update.getSelectionArgs()));
        assertTrue(update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE).startsWith("content://media/"));
    }

    /** A downloaded wallpaper is set on the screen and as the photo of a contact picked among the host's contacts. */
    @Test
    public void aDownloadedWallpaperIsSetOnTheScreenAndForAContact() throws Exception {
        ProductActivity page = downloadWithACredit("wall-02", ProductType.WALLPAPERS, "wallpapers-top",
                "wallpaper/Mountain Dawn - Mountain Dawn.png", base + "/files/wallpaper/wall-02_720.png");
        byte[] file = new URL(base + "/files/wallpaper/wall-02_720.png").openStream().readAllBytes();

        page.findViewById(R.id.wallpaper_details_set_default).performClick();
        assertAlert("Wallpaper set.");
        assertEquals(720, HostServices.Wallpapers.wallpaper.getWidth());

        setContacts(ContactsContract.Contacts.CONTENT_URI, new String[] {"_id", "display_name"}, new Object[] {"7", "Alice"});
        setContacts(ContactsContract.RawContacts.CONTENT_URI, new String[] {"_id"}, new Object[] {"70"});
        setContacts(ContactsContract.Data.CONTENT_URI, new String[] {"_id", "display_name"}, new Object[] {"700", "Alice"});
        Fragment list = assignToContact(page, R.id.wallpaper_details_assign_to_contact);
        ((ViewGroup) list.getView().findViewById(R.id.contact_list_recycler)).getChildAt(0).performClick();
        assertAlert("Picture set for Alice.");
        ShadowContentResolver.UpdateStatement update = shadowOf(app.getContentResolver()).getUpdateStatements().get(0);
        assertEquals("70", update.getContentValues().getAsString(ContactsContract.Data.RAW_CONTACT_ID));
        assertArrayEquals(file, update.getContentValues().getAsByteArray(ContactsContract.CommonDataKinds.Photo.PHOTO));
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app from its launcher entry; the main screen once the start's loads are over. */
    static MainActivity startApp() throws Exception {
        final Activity splash = AppHost.launch(AppHost.launcherActivities().get(0));
        assertTrue(AppHost.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, TIMEOUT_MS));
        return (MainActivity) AppHost.start(shadowOf(splash).getNextStartedActivity());
    }

    /** The page the app opens for a product of a selection (the intent its rows build), once loaded. */
    static ProductActivity open(Activity from, String skui, ProductType type, String selection) throws Exception {
        return loaded((ProductActivity) AppHost.start(ProductActivity.generateIntent(from, skui, type, selection)));
    }

    private static ProductActivity loaded(final ProductActivity page) throws Exception {
        assertTrue(AppHost.runUntil(() -> page.longOperationsCounter == 0 && page.creditsTextView.getText().length() > 0
                && page.contentRecyclerView.getChildCount() > 0, TIMEOUT_MS));
        return page;
    }

    /** A user with one credit downloads a paid item from its page; the page, with the file. */
    private ProductActivity downloadWithACredit(String skui, ProductType type, String selection, String file, String url) throws Exception {
        AppHost.server().giveCredits(user, 1);
        final ProductActivity page = open(startApp(), skui, type, selection);
        assertEquals("Credits left: 1", page.creditsTextView.getText().toString());
        assertEquals(Collections.singletonList("Download"), buttonTexts(page));
        click(page, null);
        assertTrue(AppHost.runUntil(() -> "Credits left: 0".equals(page.creditsTextView.getText().toString()), TIMEOUT_MS));
        assertDownloaded(url, file);
        assertTrue(AppHost.runUntil(() -> AppHost.visibleTexts(page.widgetLayout).contains("Set as default"), TIMEOUT_MS));
        assertFalse(AppHost.visibleTexts(page.widgetLayout).contains("Download"));
        return page;
    }

    /** Taps the page's product button; the dialog fragment it opened under the tag, if any. */
    static Fragment click(ProductActivity page, String tag) throws Exception {
        page.findViewById(R.id.product_details_button).performClick();
        AppHost.runUntil(() -> false, 500);
        return tag == null ? null : page.getFragmentManager().findFragmentByTag(tag);
    }

    private static List<String> buttonTexts(ProductActivity page) {
        List<String> texts = new ArrayList<>(AppHost.visibleTexts(page.findViewById(R.id.product_details_price)));
        texts.addAll(AppHost.visibleTexts(page.findViewById(R.id.product_details_button)));
        return texts;
    }

    /** The host's DownloadManager fetched one download, from the delivery URL into the downloads folder. */
    private static void assertDownloaded(String url, String file) throws Exception {
        Map<String, File> done = HostServices.completeDownloads();
        assertEquals(Collections.singleton(url), done.keySet());
        assertTrue(done.get(url).getPath().endsWith("/Download/" + file));
    }

    /**
     * The payment flow reaches Google Play's billing (the host's stand-in), where the user does not
     * complete it: the error popup tells the user and nothing downloads. Returns Play's answer.
     */
    static String assertPaymentStarted(BaseBillingActivity page) throws Exception {
        assertEquals(page.stringResourcesManager.getString(page, R.string.error_unknown), BillingTest.billingError(page));
        assertTrue(HostServices.completeDownloads().isEmpty());
        return BillingTest.lastPlayAnswer();
    }

    private static void assertAlert(String message) throws Exception {
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, TIMEOUT_MS));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(alert).getMessage().toString());
        alert.dismiss();
        ShadowAlertDialog.reset();
    }

    private static Fragment assignToContact(ProductActivity page, int button) throws Exception {
        page.findViewById(button).performClick();
        AppHost.runUntil(() -> false, 500);
        return page.getFragmentManager().findFragmentByTag("contact_list");
    }

    /** The host's contacts provider answers a query on the URI with these rows. */
    private void setContacts(android.net.Uri uri, String[] columns, Object[]... rows) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(columns));
        cursor.setResults(rows);
        shadowOf(app.getContentResolver()).setCursor(uri, cursor);
    }

    private static List<String> texts(Fragment fragment, int id) {
        return AppHost.visibleTexts(fragment.getView().findViewById(id));
    }

    /** The innermost clickable view under root that shows the text (the first in layout order). */
    private static View find(View root, String text) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return root.hasOnClickListeners() && AppHost.visibleTexts(root).contains(text) ? root : null;
    }

    /** Runs the main looper with the clock going on (Picasso hands images over after a delay). */
    private static boolean runClockUntil(AppHost.Condition done) throws Exception {
        for (int i = 0; i < 100 && !done.holds(); i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return done.holds();
    }
}
