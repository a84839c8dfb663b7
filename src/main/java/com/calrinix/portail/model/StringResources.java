/*
 * Holds the app's localized UI texts, which Gson fills from a JSON object whose keys come from
 * each field's SerializedName. The fields are public and have no defaults, so any key missing from
 * the JSON leaves its field null, and callers must cope with that. Field names do not always
 * mirror their keys, so lookups must go by the SerializedName value.
 */
package com.calrinix.portail.model;

import com.google.gson.annotations.SerializedName;

public class StringResources {

    /**
     * Country and language picker texts. Gson matches each key string exactly, so renaming a field
     * is harmless, but editing a key string breaks the mapping.
     */
    @SerializedName("change_country")
    public String changeCountry;

    @SerializedName("select_country")
    public String selectCountry;

    @SerializedName("change_langue")
    public String changeLangue;

    @SerializedName("select_langue")
    public String selectLangue;

    @SerializedName("francais")
    public String francais;

    @SerializedName("english")
    public String english;

    @SerializedName("france")
    public String france;

    /**
     * Footer labels. footer_terms_and_conditions belongs with these even though it sits later in
     * the class; field order has no effect on Gson mapping.
     */
    @SerializedName("footer_support")
    public String footerSupport;

    @SerializedName("footer_privacy")
    public String footerPrivacy;

    @SerializedName("footer_copyright")
    public String footerCopyright;

    @SerializedName("require_restart_app")
    public String requireRestartApp;

    @SerializedName("signup")
    public String signup;

    @SerializedName("menu_my_profile")
    public String menuMyProfile;

    @SerializedName("download")
    public String download;

    /**
     * Account popup texts, with the yes and no answers read from separate keys, so either one can
     * be null on its own.
     */
    @SerializedName("my_account_pop_up_title")
    public String myAccountPopUpTitle;

    @SerializedName("my_account_notification")
    public String myAccountNotification;

    @SerializedName("my_account_subscribe")
    public String myAccountSubscribe;

    @SerializedName("my_account_yes")
    public String myAccountYes;

    @SerializedName("my_account_no")
    public String myAccountNo;

    /**
     * Profile form labels for first name, last name and sex, with the man and woman options as
     * separate strings.
     */
    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("sex")
    public String sex;

    @SerializedName("man")
    public String man;

    @SerializedName("woman")
    public String woman;

    /**
     * Error texts. errorMessage and errorUnknown come from distinct keys and may each be null
     * independently.
     */
    @SerializedName("error_title")
    public String errorTitle;

    @SerializedName("error_unknown")
    public String errorUnknown;

    @SerializedName("error_link_webview")
    public String errorLinkWebview;

    @SerializedName("error_load_webview")
    public String errorLoadWebview;

    @SerializedName("error_ok_button")
    public String errorOkButton;

    @SerializedName("error_message")
    public String errorMessage;

    @SerializedName("parameters")
    public String parameters;

    @SerializedName("menu_terms_and_conditions")
    public String menuTermsAndConditions;

    /**
     * Permission prompts. Several field names drop words from their keys: permissionDownload reads
     * permission_download_require_text, and writeStorageText reads
     * permission_require_write_storage_text.
     */
    @SerializedName("require_text")
    public String requireText;

    @SerializedName("require_permission")
    public String requirePermission;

    @SerializedName("permission_download_require_text")
    public String permissionDownload;

    @SerializedName("permission_require_write_storage_text")
    public String writeStorageText;

    @SerializedName("permission_billing_require_text")
    public String permissionBilling;

    @SerializedName("my_account_title")
    public String myAccountTitle;

    @SerializedName("permission_describe_write_external_storage")
    public String permissionDescribeWriteExternalStorage;

    /**
     * permissionSettings maps to permission_describe_authorise_settings, a key that does not
     * contain the field's name.
     */
    @SerializedName("permission_describe_authorise_settings")
    public String permissionSettings;

    @SerializedName("read_more")
    public String readMore;

    @SerializedName("address_email")
    public String addressEmail;

    @SerializedName("snack_no_play_services")
    public String snackNoPlayServices;

    @SerializedName("snack_no_in_app_service")
    public String snackNoInAppService;

    /**
     * The free product popup takes four texts, with the description split across top, advice and
     * bottom keys rather than sent as one block.
     */
    @SerializedName("free_product_popup_title")
    public String freeProductPopupTitle;

    @SerializedName("free_product_popup_top_description")
    public String freeProductPopupTopDescription;

    @SerializedName("free_product_popup_advice")
    public String freeProductPopupAdvice;

    @SerializedName("free_product_popup_bottom_description")
    public String freeProductPopupBottomDescription;

    @SerializedName("horoscope_popup_title")
    public String horoscopePopupTitle;

    @SerializedName("horoscope_popup_description")
    public String horoscopePopupDescription;

    /**
     * The twelve horoscope strings come from numbered keys horoscope_1 to horoscope_12, one field
     * each, so code that needs them in order must list the fields by hand.
     */
    @SerializedName("horoscope_1")
    public String horoscope1;

    @SerializedName("horoscope_2")
    public String horoscope2;

    @SerializedName("horoscope_3")
    public String horoscope3;

    @SerializedName("horoscope_4")
    public String horoscope4;

    @SerializedName("horoscope_5")
    public String horoscope5;

    @SerializedName("horoscope_6")
    public String horoscope6;

    @SerializedName("horoscope_7")
    public String horoscope7;

    @SerializedName("horoscope_8")
    public String horoscope8;

    @SerializedName("horoscope_9")
    public String horoscope9;

    @SerializedName("horoscope_10")
    public String horoscope10;

    @SerializedName("horoscope_11")
    public String horoscope11;

    @SerializedName("horoscope_12")
    public String horoscope12;

    /**
     * Dialog texts with their own yes and no keys, kept apart from the generic dialogButtonOk and
     * dialogButtonCancel below.
     */
    @SerializedName("google_dialog_title")
    public String googleDialogTitle;

    @SerializedName("google_dialog_description")
    public String googleDialogDescription;

    @SerializedName("google_dialog_yes")
    public String googleDialogYes;

    @SerializedName("google_dialog_no")
    public String googleDialogNo;

    @SerializedName("dialog_button_ok")
    public String dialogButtonOk;

    @SerializedName("dialog_button_cancel")
    public String dialogButtonCancel;

    @SerializedName("newsletters_calrinix")
    public String newslettersCalrinix;

    @SerializedName("newsletters_partenaires")
    public String newslettersPartenaires;

    @SerializedName("category_see_more")
    public String categorySeeMore;

    /**
     * Two notification texts for the free product flow: a general one, and one read from the key
     * for an installed app.
     */
    @SerializedName("free_product_workflow_notification")
    public String freeProductWorkflowNotification;

    @SerializedName("free_product_workflow_app_installed_notification")
    public String freeProductWorkflowAppInstalledNotification;

    /**
     * Product detail labels, each read from its own product_details_ key, covering price states,
     * purchase and download actions, and related items.
     */
    @SerializedName("product_details_see_also")
    public String productDetailsSeeAlso;

    @SerializedName("product_details_set_to_contact")
    public String productDetailsSetToContact;

    @SerializedName("product_details_credits")
    public String productDetailsCredits;

    @SerializedName("product_details_free")
    public String productDetailsFree;

    @SerializedName("product_details_buy")
    public String productDetailsBuy;

    @SerializedName("product_details_subscribe")
    public String productDetailsSubscribe;

    @SerializedName("product_details_download")
    public String productDetailsDownload;

    @SerializedName("product_details_set_default")
    public String productDetailsSetDefault;

    /**
     * Badge labels from product_label_free and product_label_new, separate from productDetailsFree
     * above, so the two free texts can differ.
     */
    @SerializedName("product_label_free")
    public String productLabelFree;

    @SerializedName("product_label_new")
    public String productLabelNew;

    @SerializedName("choose_text")
    public String chooseText;

    /**
     * appName and the three per-category app names come from separate keys, so each can be null on
     * its own.
     */
    @SerializedName("app_name_music")
    public String appNameMusic;

    @SerializedName("app_name_wallpapers")
    public String appNameWallpapers;

    @SerializedName("app_name_games")
    public String appNameGames;

    @SerializedName("app_name")
    public String appName;

    /**
     * Search result titles: a header title, a toolbar title and one section title each for music,
     * wallpapers and games.
     */
    @SerializedName("search_result_header_title")
    public String searchResultHeaderTitle;

    @SerializedName("search_result_toolbar_title")
    public String searchResultToolbarTitle;

    @SerializedName("search_result_music_title")
    public String searchResultMusicTitle;

    @SerializedName("search_result_wallpaper_title")
    public String searchResultWallpaperTitle;

    @SerializedName("search_result_game_title")
    public String searchResultGameTitle;

    /**
     * getContactText is a field, not a method; it is filled from
     * permission_require_get_contact_text.
     */
    @SerializedName("permission_require_get_contact_text")
    public String getContactText;

    @SerializedName("comming_soon")
    public String commingSoon;

    @SerializedName("promotion_know_more")
    public String promotionKnowMore;

    /**
     * Account creation texts. The two keys containing "valication" must arrive with that exact
     * spelling for Gson to fill them.
     */
    @SerializedName("policy_create_account")
    public String policyCreateAccount;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("create_account_des")
    public String createAccountDes;

    @SerializedName("create_account_title")
    public String createAccountTitle;

    @SerializedName("create_account_valication_error")
    public String createAccountValicationError;

    @SerializedName("create_account_valication_success")
    public String createAccountValicationSuccess;

    @SerializedName("create_account_fail")
    public String createAccountFail;

    @SerializedName("create_account_success")
    public String createAccountSuccess;

    /**
     * Terms and conditions texts, split into a footer label, a title and a body text, each from
     * its own key.
     */
    @SerializedName("footer_terms_and_conditions")
    public String footerTermsAndConditions;

    @SerializedName("terms_and_conditions_text")
    public String termsAndConditionsText;

    @SerializedName("terms_and_conditions_title")
    public String termsAndConditionsTitle;

    /**
     * Lifestyle tab and horoscope section texts; like every field here, each stays null when its
     * key is absent.
     */
    @SerializedName("lifestyle_horoscope_title")
    public String lifestyleHoroscopeTitle;

    @SerializedName("lifestyle_horoscope_subtitle")
    public String lifestyleHoroscopeSubtitle;

    @SerializedName("lifestyle_horoscope_description")
    public String lifestyleHoroscopeDescription;

    @SerializedName("lifestyle_tab_title")
    public String lifestyleTabTitle;
}
