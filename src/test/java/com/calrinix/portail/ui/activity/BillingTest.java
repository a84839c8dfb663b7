package com.calrinix.portail.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.anjlab.android.iab.v3.Constants;
import com.calrinix.portail.AppHost;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.HostApplication;
import com.calrinix.portail.HostServices;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.GooglePurchaseManager;
import com.calrinix.portail.model.ProductType;
import com.calrinix.portail.ui.popup.PopupPub;
import com.calrinix.portail.ui.js.JavaScriptInterface;
import com.calrinix.portail.util.ApplicationUtil;
import com.calrinix.portail.util.PreferencesUtil;
import com.android.vending.billing.InAppBillingService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talbedor.lib.cellpass.webbilling.BillingService;
import com.talbedor.lib.checkbilling.CellfishCheckBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.calrinix.portail.ui.activity.ProductActivityTest.TIMEOUT_MS;
import static com.calrinix.portail.ui.activity.ProductActivityTest.assertPaymentStarted;
import static com.calrinix.portail.ui.activity.ProductActivityTest.click;
import static com.calrinix.portail.ui.activity.ProductActivityTest.open;
import static com.calrinix.portail.ui.activity.ProductActivityTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The billing jobs (Google Play, carrier billing, operator web page) from the app's
 * start against the stand-ins, which answer "not paid" unless a test's own call says otherwise.
 * The host has Play services and the Play Store's billing stand-in; the test plays the phone's
 * part: language, SIM, browser, system services.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /** The request code the billing library opens Play's purchase screen with. */
    private static final int PLAY_PURCHASE = 32459;
    private static final Pattern OPERATOR_PAGE = Pattern.compile("Offer (\\d+).*href=\"([^\"]+)\"");

    private Application app;
    private String user;
    private String base;
    private Locale hostLocale;

    @Before
    public void setUp() throws Exception {
        hostLocale = Locale.getDefault();
        // The app reads the phone's language once per process (PreferencesUtil's defaults): the
        // process starts under the host's, so the French SIM tests don't carry theirs to other classes.
        PreferencesUtil.getLocalCode(RuntimeEnvironment.getApplication());
        base = AppHost.server().getBaseUrl();
        System.setProperty(CalrinixApplication.SERVER_PROPERTY, base);
        app = RuntimeEnvironment.getApplication();
        user = ApplicationUtil.getAndroidId(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() throws Exception {
        Locale.setDefault(hostLocale);
        AppHost.server().setCellpassPaidForTest(false);
        CellfishCheckBilling.setPaidPriceForTest(null);
    }

    /**
     * Where carrier billing is off, the settings' subscription list pays through Google Play: a
     * new user owns nothing there, so the app asks Play for the monthly subscription, which the user
     * doesn't complete; the popup tells so and nothing is unlocked.
     */
    @Test
    public void theSubscriptionListAsksGooglePlayForTheSubscriptionWhichEndsUnpaid() throws Exception {
        SettingsActivity settings = (SettingsActivity) AppHost.start(SettingsActivity.generateIntent(startApp()));
        settings.subscriptionTextView.performClick();
        AppHost.runUntil(() -> false, 300);
        ListView shops = settings.getFragmentManager().findFragmentByTag("subscriptions").getView().findViewById(R.id.fragment_subscription_list);
        shops.performItemClick(shops.getAdapter().getView(0, null, shops), 0, 0);
        assertEquals("buy " + GooglePurchaseManager.Product.SUBSCRIPTION_MONTH.id + " (subs): not completed by the user",
                assertPaymentStarted(settings));
        assertNull(settings.getFragmentManager().findFragmentByTag("subscriptions"));
        assertFalse(settings.subscriptionController.isPremiumUser());
    }

    /**
     * Play's restore, when the page's billing library binds, finds the subscription a test
     * recorded; the user isn't premium on the server, so the tap sends that receipt to the checker,
     * which answers unpaid: the popup tells so.
     */
    @Test
    public void aSubscribersTapWithoutPremiumSendsTheSubscriptionReceiptToTheChecker() throws Exception {
        ProductActivity page = restoredPage(GooglePurchaseManager.Product.SUBSCRIPTION_MONTH.id);
        click(page, null);
        assertEquals(page.stringResourcesManager.getString(page, R.string.error_unknown), billingError(page));
        assertEquals("check " + GooglePurchaseManager.Product.SUBSCRIPTION_MONTH.id + " / GPA.3300-1: not paid", lastCheck());
        assertNull(lastPlayAnswer());
    }

    /**
     * A premium subscriber's tap buys the credits pack through Play; a pack Play already holds
     * goes to the checker: unpaid, the popup tells so; paid, the pack is consumed and the page downloads.
     */
    @Test
    public void aPremiumSubscriberBuysTheCreditsPackAndItsReceiptIsChecked() throws Exception {
        AppHost.server().giveCredits(user, 0);
        ProductActivity page = restoredPage(GooglePurchaseManager.Product.SUBSCRIPTION_MONTH.id, GooglePurchaseManager.Product.CREDITS_OFFER.id);
        click(page, null);
        assertEquals("buy " + GooglePurchaseManager.Product.CREDITS_OFFER.id + " (inapp): already owned", assertPaymentStarted(page));
        assertEquals("check " + GooglePurchaseManager.Product.CREDITS_OFFER.id + " / GPA.3300-2: not paid", lastCheck());

        CellfishCheckBilling.setPaidPriceForTest(2.0);
        AppHost.server().giveCredits(user, 3);
        click(page, null);
        assertEquals(1, downloadsOnceCreditsAre(2, page));
        assertEquals("consumed " + GooglePurchaseManager.Product.CREDITS_OFFER.id, lastPlayAnswer());
    }

    /**
     * The purchase screen's answer comes back through the billing library on the bus: an
     * error, or a receipt the checker finds unpaid, tells the user and unlocks nothing; a receipt
     * checked paid reports the transaction, refreshes the credits and the page downloads.
     */
    @Test
    public void purchaseAnswersUnlockOnlyWhatTheCheckerFindsPaid() throws Exception {
        ProductActivity page = open(startApp(), "ring-02", ProductType.RINGTONES, "ringtones-top");
        String error = page.stringResourcesManager.getString(page, R.string.error_unknown);
        int reported = purchasesReported();

        page.onActivityResult(PLAY_PURCHASE, Activity.RESULT_CANCELED, new Intent().putExtra(Constants.RESPONSE_CODE, 1));
        assertEquals(error, billingError(page));
        purchaseAnswer(page, GooglePurchaseManager.Product.SUBSCRIPTION_MONTH.id, "bad signature");
        assertEquals(error, billingError(page));
        purchaseAnswer(page, GooglePurchaseManager.Product.PURCHASED.id, "");
        assertEquals(error, billingError(page));
        assertEquals(reported, purchasesReported());
        assertTrue(HostServices.completeDownloads().isEmpty());

        CellfishCheckBilling.setPaidPriceForTest(3.99);
        AppHost.server().giveCredits(user, 3);
        purchaseAnswer(page, GooglePurchaseManager.Product.PURCHASED.id, "");
        assertEquals(1, downloadsOnceCreditsAre(2, page));
        assertEquals(reported + 1, purchasesReported());
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GATracker");
        assertTrue(hits.get(hits.size() - 1).msg.contains("&pa=purchase"));
        assertNull(page.getFragmentManager().findFragmentByTag("billingError"));
    }

    /**
     * With carrier billing on and an Orange SIM, the product page's payment goes to the
     * operator's billing page and back through BillingService; the "not paid" end tells the user
     * and unlocks nothing, a paid one refreshes the credits and the page downloads.
     */
    @Test
    public void carrierBillingGoesThroughTheOperatorPageAndOnlyAPaidEndUnlocks() throws Exception {
        Locale.setDefault(Locale.FRANCE);
        sim("20801");
        ProductActivity page = open(startApp(), "ring-02", ProductType.RINGTONES, "ringtones-top");
        click(page, null);
        assertEquals("275016", payOnOperatorPage(page));
        assertEquals("not_paid", billingError(page));
        assertTrue(HostServices.completeDownloads().isEmpty());
        assertFalse(page.subscriptionController.isPremiumUser());

        AppHost.server().setCellpassPaidForTest(true);
        AppHost.server().giveCredits(user, 3);
        click(page, null);
        assertEquals("275016", payOnOperatorPage(page));
        assertEquals(1, downloadsOnceCreditsAre(2, page));
        assertTrue(page.subscriptionController.isPremiumUser());
        assertNull(page.getFragmentManager().findFragmentByTag("billingError"));
    }

    /**
     * doWatchitPayment bills the operator's offer for the payment type (-1: buy for a
     * subscriber, else subscribe) where carrier billing is on and the SIM is French (a Bouygues
     * page goes to the browser while the app waits); a SIM from elsewhere goes to Google Play.
     */
    @Test
    public void thePaymentPathFollowsTheOperatorAndThePaymentType() throws Exception {
        Locale.setDefault(Locale.FRANCE);
        SettingsActivity settings = (SettingsActivity) AppHost.start(SettingsActivity.generateIntent(startApp()));
        sim("20801");
        assertEquals("275016", offerBilled(settings, 0));
        assertEquals("148001", offerBilled(settings, 1));
        sim("20810");
        assertEquals("275018", offerBilled(settings, -1));

        AppHost.server().giveCredits(user, 0);
        settings = (SettingsActivity) AppHost.start(SettingsActivity.generateIntent(startApp()));
        sim("20820");
        settings.doWatchitPayment(-1);
        CellPassWebBillingActivity billing = (CellPassWebBillingActivity) AppHost.start(started(settings));
        Intent browser = shadowOf(billing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("148002", offer(browser.getDataString()));
        assertEquals(View.VISIBLE, billing.waitingPage.getVisibility());
        sim("23415");
        settings.doWatchitPayment(0);
        assertPaymentStarted(settings);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /** The operator's web billing page opens at the URL of its intent, with the Android JS bridge. */
    @Test
    public void theOperatorWebBillingPageLoadsItsUrlWithTheJsBridge() throws Exception {
        String url = base + "/files/pages/faq.html";
        ClientWebBillingActivity billing = (ClientWebBillingActivity) AppHost.start(ClientWebBillingActivity.generateIntent(app, url));
        assertEquals(url, shadowOf(billing.clientWebBilling).getLastLoadedUrl());
        assertTrue(billing.clientWebBilling.getSettings().getJavaScriptEnabled());

        ((JavaScriptInterface) shadowOf(billing.clientWebBilling).getJavascriptInterface("Android")).showFrame(url);
        AppHost.runUntil(() -> false, 300);
        assertTrue(billing.getFragmentManager().findFragmentByTag("Pub") instanceof PopupPub);
    }

    // ------------------------------------------------------------------ helpers

    /** The phone's SIM: operator code (MCC + MNC) and a serial. */
    private void sim(String operator) {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperator(operator);
        shadowOf(telephony).setSimSerialNumber("8933" + operator);
    }

    /** Play's purchase screen answers the app with a purchase and its signature. */
    private static void purchaseAnswer(BaseBillingActivity page, String productId, String signature) {
        String purchase = "{\"orderId\":\"GPA.1\",\"productId\":\"" + productId + "\",\"purchaseToken\":\"t1\"}";
        page.onActivityResult(PLAY_PURCHASE, Activity.RESULT_OK, new Intent().putExtra(Constants.RESPONSE_CODE, 0)
                .putExtra(Constants.INAPP_PURCHASE_DATA, purchase).putExtra(Constants.RESPONSE_INAPP_SIGNATURE, signature));
    }

    /**
     * The user owns these products at Play (the subscription, then the credits pack): a paid item's
     * page once Play's restore, when the billing library binds, has found the subscription.
     */
    private ProductActivity restoredPage(String... owned) throws Exception {
        InAppBillingService playStore = ((HostApplication) app).playStore;
        for (int i = 0; i < owned.length; i++) {
            playStore.recordPurchaseForTest(app.getPackageName(), i == 0 ? Constants.PRODUCT_TYPE_SUBSCRIPTION : Constants.PRODUCT_TYPE_MANAGED, owned[i]);
        }
        final ProductActivity page = open(startApp(), "ring-02", ProductType.RINGTONES, "ringtones-top");
        assertTrue(AppHost.runUntil(() -> page.googlePurchaseManager.getBillingProcessor().isSubscribed(owned[0]), TIMEOUT_MS));
        return page;
    }

    /** Google Play billing's last answer, as it logs it. */
    static String lastPlayAnswer() {
        List<ShadowLog.LogItem> answers = ShadowLog.getLogsForTag("PlayBilling");
        return answers.isEmpty() ? null : answers.get(answers.size() - 1).msg;
    }

    private static String lastCheck() {
        List<ShadowLog.LogItem> checks = ShadowLog.getLogsForTag("CellfishCheckBilling");
        return checks.get(checks.size() - 1).msg;
    }

    /** The message of the billing error popup, which is then closed. */
    static String billingError(final Activity page) throws Exception {
        assertTrue(AppHost.runUntil(() -> page.getFragmentManager().findFragmentByTag("billingError") != null, TIMEOUT_MS));
        Fragment popup = page.getFragmentManager().findFragmentByTag("billingError");
        List<String> texts = AppHost.visibleTexts(popup.getView().findViewById(R.id.fragment_error_message));
        popup.getView().findViewById(R.id.fragment_error_ok_button).performClick();
        AppHost.runUntil(() -> false, 200);
        return texts.get(0);
    }

    private static int purchasesReported() {
        int count = 0;
        for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(null).getLoggedEvents()) {
            count += FirebaseAnalytics.Event.ECOMMERCE_PURCHASE.equals(event.first) ? 1 : 0;
        }
        return count;
    }

    /** The downloads the page asked for once a delivery left the credits at that amount. */
    private static int downloadsOnceCreditsAre(final int credits, final ProductActivity page) throws Exception {
        assertTrue(AppHost.runUntil(() -> page.subscriptionController.getCreditsAmount() == credits, TIMEOUT_MS));
        return HostServices.completeDownloads().size();
    }

    /** Starts a payment and reads, on the operator's page that the app would open, the offer billed. */
    private static String offerBilled(BaseBillingActivity screen, int paymentType) throws Exception {
        screen.doWatchitPayment(paymentType);
        return offer(started(screen).getStringExtra("target_url"));
    }

    private static String offer(String operatorPage) throws Exception {
        Matcher page = OPERATOR_PAGE.matcher(read(operatorPage));
        assertTrue(page.find());
        return page.group(1);
    }

    /**
     * The host's part of the operator's billing: opens the page the app starts, follows its link
     * back to the app as the browser would, and runs the service the page hands the return to.
     * Returns the offer the page bills.
     */
    private String payOnOperatorPage(Activity page) throws Exception {
        CellPassWebBillingActivity billing = (CellPassWebBillingActivity) AppHost.start(started(page));
        WebView browser = (WebView) billing.webView.getChildAt(0);
        Matcher operatorPage = OPERATOR_PAGE.matcher(read(shadowOf(browser).getLastLoadedUrl()));
        assertTrue(operatorPage.find());
        assertTrue(shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, operatorPage.group(2)));
        assertTrue(billing.isFinishing());
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!BillingService.ACTION_RETURN_FROM_BILLING.equals(service.getAction()));
        Robolectric.buildService(BillingService.class, service).create().startCommand(0, 1);
        return operatorPage.group(1);
    }

    /** The activity the screen started, resolved as the system does for an intent without a component. */
    private static Intent started(final Activity screen) throws Exception {
        assertTrue(AppHost.runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, TIMEOUT_MS));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        if (intent.getComponent() == null) {
            intent.setClassName(screen, screen.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        }
        return intent;
    }

    private static String read(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
