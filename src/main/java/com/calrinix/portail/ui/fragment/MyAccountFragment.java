/*
 * Settings screen for choosing a country and a language and for opening subscription management.
 * onCreate builds maps from codes to display names using paired resource arrays, and onViewCreated
 * shows the saved choices and the localized labels. Tapping the country or language row opens a
 * list of names. The chosen position selects a code from the matching code array, which is saved
 * to preferences, and a change from the stored value sends a notification locale update to the
 * API. The subscription link opens a browser page, and for a recognized mobile operator the user
 * first picks between the wallet page and the operator's site.
 */
package com.calrinix.portail.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;
import com.google.firebase.iid.FirebaseInstanceId;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.event.CreateAccountEvent;
import com.calrinix.portail.model.parse.PromotionPage;
import com.calrinix.portail.network.BPortailAPIClient;
import com.calrinix.portail.network.BaseResponse;
import com.calrinix.portail.ui.adapter.IconsArrayAdapter;
import com.calrinix.portail.ui.widget.CreateAccountWidget;
import com.calrinix.portail.util.CellfishBillingUtil;
import com.calrinix.portail.util.HCNXLog;
import com.calrinix.portail.util.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public class MyAccountFragment extends BaseFragment {

    private static final String TAG = "MyAccountFragment";

    private static final String ORANGE_CUSTOMERCARE_URL = "http://achatm.orange.fr";
    private static final String SFR_CUSTOMERCARE_URL = "http://www.gerermonabonnement.fr/ccmobile";
    private static final String  BT_CUSTOMERCARE_URL = "http://wap.bouygtel.fr/abo";
    private static final String MANAGE_SUBSCRS_GOOGLEWALLET_URL =     "https://wallet.google.com/manage/#subscriptions";

    @Inject
    BPortailAPIClient apiClient;

    @BindView(R.id.changeLanguageLayout)
    protected LinearLayout changeLangueLayout;
    @BindView(R.id.changeCountryLayout)
    protected LinearLayout changeCountryLayout;
    @BindView(R.id.changeSubscribeLayout)
    protected LinearLayout changeSubscribeLayout;
    @BindView(R.id.valueLangueView)
    protected TextView valueLangueView;
    @BindView(R.id.valueCountryView)
    protected TextView valueCountryView;
    @BindView(R.id.createAccountWidget)
    protected CreateAccountWidget createAccountWidget;
    @BindView(R.id.subscriptions_title)
    protected TextView subscriptionView;
    @BindView(R.id.parameters_title)
    protected TextView parametersView;
    @BindView(R.id.changeCountryView)
    protected TextView changeCountryView;
    @BindView(R.id.changeLangueView)
    protected TextView changeLangueView;
    @BindView(R.id.settingsSubscription)
    protected TextView subscriptionDesView;


    /**
     * These are the fallback labels shown when a saved code has no entry in the code-to-name maps.
     */
    private final String ENGLISH = "English";
    private final String OTHER = "Other";

    /**
     * Entries are filled in onCreate by index, so countries_code[i] maps to countries_name[i]. A
     * duplicate code keeps the last name seen.
     */
    private Map<String, String> countriesMap = new HashMap<String, String>();

    private Map<String, String> languagesMap = new HashMap<String, String>();

    /**
     * The dialog lists names while this array holds codes, so a dialog position turns back into a
     * code only if both arrays share the same order.
     */
    private String[] countriesCode;

    private String[] languagesCode;

    /**
     * Seeded from preferences in loadCountryLanguage and updated after each choice.
     * languageCodeOld decides whether the restart notice is shown.
     */
    private String countryCodeOld;

    private String languageCodeOld;

    private String countryCodeChosen;

    private String languageCodeChosen;


    private String currentSubscriptionModel = null;
    private String currentBillingOperatorName = null;


    public MyAccountFragment() {
    }

    public static MyAccountFragment newInstance(PromotionPage promotionPage) {
        MyAccountFragment fragment = new MyAccountFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_account;
    }

    @Override
    protected void onPostViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void parseArguments(Bundle args) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that apiClient and the base-class fields are
        // already set when any base-class onCreate code runs.
        CalrinixApplication.get().getPortailComponent().inject(this);
        super.onCreate(savedInstanceState);
        countriesCode = getActivity().getResources().getStringArray(R.array.countries_code);
        languagesCode = getActivity().getResources().getStringArray(R.array.languages_code);
        String[] countriesName = getActivity().getResources().getStringArray(R.array.countries_name);
        String[] languagesName = getActivity().getResources().getStringArray(R.array.languages_name);

        // The loop is bounded by the code array, so the names array must be at least as long or
        // the lookup throws an index error.
        for (int i = 0; i < countriesCode.length; i++) {
            countriesMap.put(countriesCode[i], countriesName[i]);
        }
        for (int i = 0; i < languagesCode.length; i++) {
            languagesMap.put(languagesCode[i], languagesName[i]);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The maps built in onCreate are ready by now, and the bound text views can be filled.
        loadCountryLanguage();
        parametersView.setText(stringResourcesManager.getString(getActivity(), R.string.parameters));
        subscriptionView.setText(stringResourcesManager.getString(getActivity(), R.string.subscriptions));
        changeCountryView.setText(stringResourcesManager.getString(getActivity(), R.string.change_country));
        changeLangueView.setText(stringResourcesManager.getString(getActivity(), R.string.change_langue));
        subscriptionDesView.setText(stringResourcesManager.getString(getActivity(), R.string.my_account_subscribe));
    }

    /**
     * If the saved country code is not among countries_code, the row shows "Other". An unknown
     * language code shows "English" the same way.
     */
    private void loadCountryLanguage() {
        countryCodeOld = PreferencesUtil.getCountry(getActivity());
        languageCodeOld = PreferencesUtil.getLanguage(getActivity());
        String countryName = OTHER;
        if (countriesMap.containsKey(countryCodeOld)) {
            countryName = countriesMap.get(countryCodeOld);
        }
        String languageName = ENGLISH;
        if (languagesMap.containsKey(languageCodeOld)) {
            languageName = languagesMap.get(languageCodeOld);
        }
        valueCountryView.setText(countryName);
        valueLangueView.setText(languageName);
    }


    /**
     * Both rows share this handler, and showDialogCountries picks the list and title from the
     * clicked view's id.
     */
    @OnClick({R.id.changeLanguageLayout, R.id.changeCountryLayout})
    public void onClickChangeCountryLayout(View view) {
        this.showDialogCountries(view);
    }

    @OnClick(R.id.settingsSubscription)
    public void onClickSubscribeLayout(View view) {
        processOpenManageSubscribe();
    }

    /**
     * The url starts as the wallet page and changes only when one of the three operator checks
     * matches. For example, a device where isFranceMobile holds but no operator check matches
     * keeps operatorLogoId at -1 and opens the wallet page directly with no dialog.
     */
    private void processOpenManageSubscribe() {

        currentBillingOperatorName = null;
        String url = MANAGE_SUBSCRS_GOOGLEWALLET_URL;
        if (CellfishBillingUtil.isFranceMobile(getActivity()))  {

            int operatorLogoId = -1;
            String operatorName = null;

            if (CellfishBillingUtil.isOrangeMobile()) {
                operatorLogoId =  R.drawable.logo_orange;
                operatorName = getString(R.string.operator_orange);
                url = ORANGE_CUSTOMERCARE_URL;
            } else if (CellfishBillingUtil.isSFRMobile())  {
                operatorLogoId =  R.drawable.logo_sfr;
                operatorName = getString(R.string.operator_sfr);
                url = SFR_CUSTOMERCARE_URL;
            } else if (CellfishBillingUtil.isBTMobile())  {
                operatorLogoId =  R.drawable.logo_bt;
                operatorName = getString(R.string.operator_bt);
                url = BT_CUSTOMERCARE_URL;
            }
            // a known operator gets a choice between Google Play and its own customer care site
            if (operatorLogoId >= 0) {


                // Both entries use the same label text, so the logos and their content
                // descriptions are what tell the two choices apart.
                String[] listItemsDescr = {
                        this.stringResourcesManager.getString(getActivity(), R.string.manage_subscriptions_dialog_item),
                        this.stringResourcesManager.getString(getActivity(), R.string.manage_subscriptions_dialog_item)
                };

                Integer[] listItemsImgIds = {
                        R.drawable.logo_gplay,
                        operatorLogoId
                };

                String[] listItemsImgDescr = {
                        this.stringResourcesManager.getString(getActivity(), R.string.operator_logo_descr, getString(R.string.operator_gplay)),
                        this.stringResourcesManager.getString(getActivity(), R.string.operator_logo_descr, operatorName)
                };

                // url is reassigned above, so it is copied into a final local before the anonymous
                // listener captures it.
                final String finalUrl = url;

                ListAdapter adapter = new IconsArrayAdapter(getActivity(), listItemsDescr, listItemsImgIds, listItemsImgDescr);
                new AlertDialog.Builder(getActivity())
                        .setTitle(this.stringResourcesManager.getString(getActivity(), R.string.my_account_subscribe))
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                // Dialog positions follow the array order above: 0 is the
                                // logo_gplay entry and 1 is the operator entry.
                                if (item == 1) {  // operator customer care web site
                                    finalizeManageSubscrs(finalUrl);
                                } else {   // google wallet
                                    finalizeManageSubscrs(MANAGE_SUBSCRS_GOOGLEWALLET_URL);
                                }
                            }
                        }).show();
            } else {
                this.finalizeManageSubscrs(url);
            }
        } else {  // users not within France
            this.finalizeManageSubscrs(url);
        }

    }

    private void finalizeManageSubscrs(String url) {
        // The URL is passed to whichever app handles ACTION_VIEW for it.
        Intent  browserIntent = new  Intent(android.content.Intent.ACTION_VIEW,Uri.parse(url));
        startActivity(browserIntent);
    }



    /**
     * The clicked view's id picks the names array and the title. Any other id leaves both at 0,
     * and the guard below then shows no dialog.
     */
    public void showDialogCountries(View buttonView) {
        int titleResource = 0;
        int nameArray = 0;
        switch (buttonView.getId()){
            case R.id.changeCountryLayout:
                nameArray = R.array.countries_name;
                titleResource = R.string.select_country;
                break;
            case R.id.changeLanguageLayout:
                nameArray = R.array.languages_name;
                titleResource = R.string.select_langue;
                break;
        }
        final String titleDialog =this.stringResourcesManager.getString(getActivity(),titleResource);
       if(titleResource!=0 && nameArray !=0){
           new MaterialDialog.Builder(buttonView.getContext())
                   .title(titleDialog)
                   .titleColor(buttonView.getContext().getResources().getColor(R.color.tab_indicator_color))
                   .items(nameArray)
                   .itemsCallback(new MaterialDialog.ListCallback() {
                       @Override
                       public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                           // The position passed here is an index into the names array, and
                           // processListenerDialog uses that same index in the matching code
                           // array.
                           processListenerDialog(buttonView,position,text.toString());
                       }
                   })
                   .show();
       }
    }


    /**
     * Country changes compare against the preference value read before saving. Language changes
     * make two checks: the in-memory languageCodeOld decides the restart toast, and the previous
     * preference decides the token update. For example, with "fr" saved, picking "en" shows the
     * toast, sets languageCodeOld to "en" and sends an update, while picking "en" again does
     * neither.
     */
    public void processListenerDialog(View view,int position,String name) {
        switch (view.getId()) {
            case R.id.changeCountryLayout:
                // The old value must be read before saveCountry overwrites it, or the comparison
                // below would never see a change.
                String oldCountryInPref = PreferencesUtil.getCountry(getActivity());
                valueCountryView.setText(name);
                countryCodeChosen = countriesCode[position];
                PreferencesUtil.saveCountry(getActivity(), countryCodeChosen);
                countryCodeOld = countryCodeChosen;
                if (!oldCountryInPref.equalsIgnoreCase(countryCodeChosen))
                    updateNotificationToken();
                break;
            case R.id.changeLanguageLayout:
                String oldLanguageInPref = PreferencesUtil.getLanguage(getActivity());
                valueLangueView.setText(name);
                languageCodeChosen = languagesCode[position];
                PreferencesUtil.saveLanguage(getActivity(), languageCodeChosen);
                if (!languageCodeOld.equalsIgnoreCase(languageCodeChosen)) {
                    processChangeLanguage();
                    languageCodeOld = languageCodeChosen;
                }
                if (!oldLanguageInPref.equalsIgnoreCase(languageCodeChosen))
                    updateNotificationToken();

                break;
        }
    }

    private void updateNotificationToken() {
        String notif = "info";
        // The locale joins the saved codes with an underscore, so country "fr" and language "en"
        // produce "fr_en". The request sends it together with the token, the "info" type and the
        // string "true".
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        String country = PreferencesUtil.getCountry(getActivity());
        String language = PreferencesUtil.getLanguage(getActivity());
        String locale = country + "_" + language;
        // Results are observed on the io scheduler, and the callbacks only log, so they never
        // touch views. doOnError logs a failure and Actions.empty() then absorbs it, which keeps
        // RxJava from raising an unhandled-error exception.
        apiClient.updateNotificationStatus(refreshedToken, notif, String.valueOf(true), locale)
                .observeOn(Schedulers.io())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "Error while posting Notif update " + throwable.getMessage());
                    }
                })
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        Log.e(TAG, "Notification has been correctly updated: " + baseResponse.getStatus());
                    }
                }, Actions.empty());
    }

    /**
     * This only shows a notice. The new language is already saved but is applied only after a
     * restart.
     */
    private void processChangeLanguage() {
        Toast.makeText(getActivity(),
                this.stringResourcesManager.getString(getActivity(), R.string.require_restart_app), Toast.LENGTH_SHORT).show();
    }

    /**
     * Listener called when an account has been created.
     *
     * @param createAccountEvent Created account update.
     */
    @Subscribe
    public void createAccountSuccessListener(CreateAccountEvent createAccountEvent){
    }

    /**
     * Only the signUpButton id gets a toast, and any other id is just logged at debug level.
     */
    @Subscribe
    public void onSubscribeClick(View view) {
        switch (view.getId()) {
            case R.id.signUpButton:
                Toast.makeText(getActivity(),
                        this.stringResourcesManager.getString(getActivity(), R.string.create_account_success), Toast.LENGTH_SHORT).show();
                break;
            default:
                HCNXLog.d(TAG, "unHandled case for " + view.getId());
                break;
        }
    }
}
