/*
 * Runs at app start and on every resume, firing about a dozen independent network requests that
 * fill the local database and preferences with the token, account, contact config, notifications,
 * promotion pages, string resources, offers, identity and selections. Each request calls
 * showProgressBar when it starts and hideProgressBar when it ends. After each success it tries
 * startMainActivity, which opens the main screen only when the base-class longOperationsCounter is
 * at or below zero and the contact config has not deactivated the app. A failed request only logs
 * and hides its progress bar. onActivityNetworkError also attempts the launch.
 */
package com.calrinix.portail.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.db.bean.DBSerializedBean;
import com.calrinix.portail.model.Credits;
import com.calrinix.portail.model.MyAccount;
import com.calrinix.portail.model.MyAccountResponse;
import com.calrinix.portail.model.NotificationNewsletter;
import com.calrinix.portail.model.Notifications;
import com.calrinix.portail.model.Offer;
import com.calrinix.portail.model.OfferList;
import com.calrinix.portail.model.Selection;
import com.calrinix.portail.model.Selections;
import com.calrinix.portail.model.StringResources;
import com.calrinix.portail.model.VisitToken;
import com.calrinix.portail.model.parse.ParseContact;
import com.calrinix.portail.model.parse.ParsePromotionPages;
import com.calrinix.portail.network.AbstractObserver;
import com.calrinix.portail.network.BPortailAPI;
import com.calrinix.portail.util.ApplicationUtil;
import com.calrinix.portail.util.CellfishBillingUtil;
import com.calrinix.portail.util.HCNXLog;
import com.calrinix.portail.util.NotificationUtils;
import com.calrinix.portail.util.PreferencesUtil;
import com.calrinix.portail.util.RxUtils;

import java.util.List;

import javax.inject.Inject;

public class SplashScreenActivity extends BaseActivity {
    private static final String TAG = SplashScreenActivity.class.getSimpleName();

    /**
     * Stays empty until the first onResume, and is static so other screens can read it.
     */
    public static String READ_MORE = "";

    @Inject
    BPortailAPI btApi;

    private String localCode;
    private String mccCode;
    private String urlFirebaseNoti = null;
    /**
     * Once set it stays true for the life of the activity and blocks every later launch attempt.
     */
    private boolean appDeactivated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so btApi is already set when the base class's
        // creation code runs.
        CalrinixApplication.get().getPortailComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
    }

    @Override
    public void handleExtras(Bundle extras) {
        if (extras != null) {
            // Kept so it can be passed on to MainActivity when startMainActivity builds the launch
            // intent.
            urlFirebaseNoti = extras.getString("url");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both codes must be set before loadStringResources and loadSelections, which read them.
        localCode = PreferencesUtil.getLocalCode(this);
        mccCode = CellfishBillingUtil.mccMobileCode(this);

        final String tokenFirebase = FirebaseInstanceId.getInstance().getToken();

        // Only the presence of the Firebase token is logged, not its value.
        HCNXLog.d(TAG, "Firebase Token: " + (tokenFirebase != null ? "available" : "null"));

        getToken();
        loadCustomer();
        loadParseContact();
        loadNotifications();
        loadPromopages();
        loadStringResources(localCode);
        loadOffers();
        getBCUIdentity();

        initMATTracker();
        loadSelections();

        // The text depends on what stringResourcesManager holds when this line runs, which may not
        // yet include the strings that loadStringResources is downloading.
        READ_MORE = "... ("+stringResourcesManager.getString(this,R.string.read_more)+")";
    }

    @Override
    public boolean onActivityNetworkError(Throwable e) {
        // The base result is passed back unchanged; this override only hides the progress bar and
        // still tries to open the main screen.
        final boolean result = super.onActivityNetworkError(e);
        hideProgressBar();
        startMainActivity();
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void getToken() {
        showProgressBar();
        unsubscribeOnDestroy(RxUtils.observeOnMainThread(api.getToken(), new AbstractObserver<String>(bus) {
            @Override
            public void onNext(String token) {
                // The token value itself is not used here; getVisitToken reads the token from
                // preferences. Both follow-up requests start, and so call showProgressBar, before
                // this request hides its own progress bar and tries the launch.
                updateCredits();
                getVisitToken();
                hideProgressBar();
                startMainActivity();
                HCNXLog.d(TAG, "getToken: received");
            }

            @Override
            public void onError(Throwable e) {
                hideProgressBar();
                HCNXLog.e(TAG, "getToken: " + e.toString());
            }
        }));
    }

    private void getVisitToken() {
        showProgressBar();
        unsubscribeOnDestroy(RxUtils.observeOnMainThread(api.generateVisitToken(PreferencesUtil.getToken(this)), new AbstractObserver<VisitToken>(bus) {
            @Override
            public void onNext(VisitToken visitToken) {
                // No hideProgressBar here: the progress bar shown by getVisitToken is hidden by
                // sendTracking, on success or on error.
                sendTracking(visitToken.getVisitToken());
            }

            @Override
            public void onError(Throwable e) {
                hideProgressBar();
                HCNXLog.e(TAG, "getVisitToken: " + e.toString());
            }
        }));
    }


    private void sendTracking(String tokenStr) {
        // This call does not show its own progress bar; it closes the one opened by getVisitToken.
        unsubscribeOnDestroy(RxUtils.observeOnMainThread(api.sendTrackingForToken(PreferencesUtil.getToken(this), tokenStr), new AbstractObserver<String>(bus) {
            @Override
            public void onNext(String visitToken) {
                HCNXLog.e(TAG, "success send VisitToken: " + visitToken);
                hideProgressBar();
                startMainActivity();
            }

            @Override
            public void onError(Throwable e) {
                hideProgressBar();
                HCNXLog.e(TAG, "getVisitToken: " + e.toString());
            }
        }));
    }

    private void loadParseContact() {
        showProgressBar();
        unsubscribeOnDestroy(RxUtils.observeOnMainThread(parseApi.getContact(), new AbstractObserver<ParseContact>(bus) {
            @Override
            public void onNext(ParseContact contact) {
                hideProgressBar();
                final String popupDialogOption = contact.getPopupDialogOption();
                // The popup option is saved before the database writes, so a database failure does
                // not lose it.
                PreferencesUtil.saveDialogOption(SplashScreenActivity.this, popupDialogOption);

                HCNXLog.d(TAG, "downloaded contact.json with version: {}" + contact.getVersion());
                try {
                    // The same contact is stored as both the NEW and the OLD copy.
                    db.saveContact(DBSerializedBean.Type.NEW, contact);
                    db.saveContact(DBSerializedBean.Type.OLD, contact);
                    // Public IP and carrier billing are saved only when they are non-null and
                    // non-empty, so an empty value keeps the one saved earlier.
                    if (contact.getPublicIp() != null && contact.getPublicIp().length() > 0) {
                        PreferencesUtil.savePublicIp(context, contact.getPublicIp());
                    }
                    if (contact.getCarrierBilling() != null && contact.getCarrierBilling().length() > 0) {
                        PreferencesUtil.saveCarrierBilling(context, contact.getCarrierBilling());
                    }
                } catch (Exception e) {
                    logger.error("msg", e);
                }
                // Any value other than 1 lets the launch go ahead; 1 blocks it for good through
                // appDeactivated.
                if (contact.getAppDeactivation() != 1) {
                    startMainActivity();
                } else {
                    // Kept so that no later callback opens the main screen either.
                    appDeactivated = true;
                    logger.debug("App is deactivated by AndroidContact.json");
                }
            }

            @Override
            public void onError(Throwable e) {
                hideProgressBar();
                HCNXLog.e(TAG, "loadParseContact: " + e.toString());
            }
        }));
    }

    private void loadNotifications() {
        showProgressBar();
        unsubscribeOnDestroy(RxUtils.observeOnMainThread(cellfishAPI.getNotifications(), new AbstractObserver<Notifications>(bus) {
            @Override
            public void onNext(Notifications notifications) {
                try {
                    // NEW is always replaced, but OLD only when a newsletter is present.
                    db.saveNotifications(DBSerializedBean.Type.NEW, notifications);
                    if ( notifications.getNotificationNewsletter() != null ) {
                        // saveNewsletter runs before OLD is overwritten, because it compares the
                        // new newsletter with the one in the OLD notifications.
                        saveNewsletter(notifications.getNotificationNewsletter());
                        db.saveNotifications(DBSerializedBean.Type.OLD, notifications);
                    }
                } catch (Exception e) {
                    HCNXLog.e(TAG, e.toString());
                }
                hideProgressBar();
                startMainActivity();
            }

            @Override
            public void onError(Throwable e) {
                hideProgressBar();
                HCNXLog.e(TAG, "loadNotifications: " + e.toString());
            }
        }));
    }

    private void saveNewsletter(NotificationNewsletter newNewsLetter) {
        // check old newsletter
        Notifications notifs = db.getNotifications(DBSerializedBean.Type.OLD);
        // Stays null when there are no OLD notifications or they hold no newsletter.
        NotificationNewsletter oldNewsLetter = null;
        if ( notifs !=null && notifs.getNotificationNewsletter() != null ) {
            oldNewsLetter = notifs.getNotificationNewsletter();
        }
        // The newsletter notification is shown only when an older newsletter exists and differs.
        // For example, old A and new B notify, old A and new A do not, and no old one (first run)
        // saves NEW only, with no notification.
        try {
            db.saveNewsletter(DBSerializedBean.Type.NEW, newNewsLetter);
            // if there is an old one and it is different
            if (oldNewsLetter != null && !newNewsLetter.equals(oldNewsLetter)) {
                logger.debug("Newsletter is updating...");
                db.saveNewsletter(DBSerializedBean.Type.OLD, newNewsLetter);
                if (oldNewsLetter != null) {
                    NotificationUtils.showNewsLetterNotification(context, newNewsLetter);
                }
            } else {
                logger.debug("Newsletter is the same!");
            }
        } catch (Exception e) {
            HCNXLog.e("msg", e.toString());
        }
    }

    private void loadPromopages() {
        showProgressBar();
        unsubscribeOnDestroy(RxUtils.observeOnMainThread(parseApi.getCategory(), new AbstractObserver<ParsePromotionPages>(bus) {
            @Override
            public void onNext(ParsePromotionPages promotionPages) {
                // A null or empty response leaves the database untouched, yet still hides the
                // progress bar and tries the launch.
                if ((promotionPages != null) && !promotionPages.isEmpty()) {
                    ParsePromotionPages oldPromotionalPages = db.getPromotion(DBSerializedBean.Type.OLD);
                    try {
                        db.savePromotion(DBSerializedBean.Type.NEW, promotionPages);
                        // OLD is written when it is missing or differs from the download, so after
                        // this call OLD always matches the latest non-empty pages.
                        if (oldPromotionalPages == null || (oldPromotionalPages != null && !oldPromotionalPages.equals(promotionPages))) {
                            db.savePromotion(DBSerializedBean.Type.OLD, promotionPages);
                        }
                    } catch (Exception e) {
                        logger.error("Promotion pages error", e.getMessage());
                    }
                }
                hideProgressBar();
                startMainActivity();
            }

            @Override
            public void onError(Throwable e) {
                hideProgressBar();
                HCNXLog.e(TAG, "loadPromopages: " + e.toString());
            }
        }));
    }

    private void loadStringResources(String localCode) {
        showProgressBar();
        unsubscribeOnDestroy(RxUtils.observeOnMainThread(cellfishAPI.getStringResources(localCode), new AbstractObserver<StringResources>(bus) {
            @Override
            public void onNext(StringResources stringResources) {
                try {
                    // Both copies get the same download, then the manager reloads so later lookups
                    // see the new strings.
                    db.saveStringResources(DBSerializedBean.Type.OLD, stringResources);
                    db.saveStringResources(DBSerializedBean.Type.NEW, stringResources);
                    stringResourcesManager.reinitStringResources();
                } catch (Exception e) {
                    logger.error("Error while saving string resources", e);
                }
                hideProgressBar();
                startMainActivity();
            }

            @Override
            public void onError(Throwable e) {
                hideProgressBar();
                HCNXLog.e(TAG, "loadStringResources: " + e.toString());
            }
        }));
    }

    private void loadOffers() {
        showProgressBar();
        unsubscribeOnDestroy(RxUtils.observeOnMainThread(api.getSiteOfferList(), new AbstractObserver<List<Offer>>(bus) {
            @Override
            public void onError(Throwable e) {
                hideProgressBar();
                HCNXLog.e(TAG, "loadOffers: " + e.toString());
            }

            @Override
            public void onNext(List<Offer> offerList) {
                try {
                    // Only the NEW copy of the offers is written.
                    OfferList offerListNew = new OfferList(offerList);
                    db.savePortailOfferList(DBSerializedBean.Type.NEW, offerListNew);
                } catch (Exception e) {
                    HCNXLog.e(TAG, "loadOffers: " + e.toString());
                }
                hideProgressBar();
                startMainActivity();
            }
        }));
    }


    private void loadSelections() {
        showProgressBar();
        // Uses the fields set in onResume, so selections follow the current locale and mobile
        // country code.
        unsubscribeOnDestroy(RxUtils.observeOnMainThread(parseApi.getSelections(localCode, mccCode), new AbstractObserver<List<Selection>>(bus) {
            @Override
            public void onNext(List<Selection> selectionList) {
                final Selections selections = new Selections(selectionList);
                try {
                    db.saveSelections(DBSerializedBean.Type.NEW, selections);
                } catch (Exception e) {
                    logger.error(TAG, e);
                }
                hideProgressBar();
                startMainActivity();
            }

            @Override
            public void onError(Throwable e) {
                hideProgressBar();
                HCNXLog.e(TAG, "loadSelections: " + e.toString());
            }
        }));
    }

    private void getBCUIdentity() {
        showProgressBar();

        // The Android ID is the user key for the identity request; the response string is stored
        // as the identity id.
        final String userKey = ApplicationUtil.getAndroidId(this);

        unsubscribeOnDestroy(RxUtils.observeOnMainThread(btApi.getBCUIdentity(userKey), new AbstractObserver<String>(bus) {
            @Override
            public void onNext(String response) {
                final String identityId = response;
                PreferencesUtil.setBCUIdentityId(SplashScreenActivity.this, identityId);
                hideProgressBar();
                startMainActivity();
            }

            @Override
            public void onError(Throwable e) {
                hideProgressBar();
                HCNXLog.e(TAG, "getBCUIdentity: " + e.toString());
            }
        }));
    }

    private void updateCredits() {
        showProgressBar();
        // The credits list is discarded; this request only affects the progress bar and the launch
        // gate.
        unsubscribeOnDestroy(RxUtils.observeOnMainThread(api.getCredits(), new AbstractObserver<List<Credits>>(bus) {
            @Override
            public void onNext(List<Credits> credits) {
                hideProgressBar();
                startMainActivity();
            }

            @Override
            public void onError(Throwable e) {
                hideProgressBar();
                HCNXLog.e(TAG, "updateCredits: " + e.toString());
            }
        }));
    }

    /**
     * The launch intent carries the default tab title and any url taken from the extras in
     * handleExtras.
     */
    private void startMainActivity() {
        // Many callbacks call this method. For example, a counter of 2 skips the launch and a
        // counter of 0 launches, unless the contact deactivated the app.
        if (longOperationsCounter <= 0 && !appDeactivated) {
            startActivity(MainActivity.generateIntent(this, getDefaultTabTitle(), urlFirebaseNoti));
        }
    }

    /**
     * Returns null here; since it is protected, a subclass can override it to choose the tab.
     */
    protected String getDefaultTabTitle() {
        return null;
    }

    private void loadCustomer() {
        showProgressBar();
        unsubscribeOnDestroy(RxUtils.observeOnMainThread(myAccountApi.getAccount(ApplicationUtil.getAndroidId(this)), new AbstractObserver<MyAccountResponse>(bus) {
            @Override
            public void onNext(MyAccountResponse myAccountResponse) {
                final MyAccount myAccount = myAccountResponse.getMyAccount();
                // A response without an account keeps the account saved earlier.
                if (myAccount!=null) {
                    PreferencesUtil.saveMyAccount(SplashScreenActivity.this, myAccount);
                }
                hideProgressBar();
                startMainActivity();
            }

            @Override
            public void onError(Throwable e) {
                hideProgressBar();
                HCNXLog.e(TAG, "loadCustomer: " + e.toString());
            }
        }));
    }
}
