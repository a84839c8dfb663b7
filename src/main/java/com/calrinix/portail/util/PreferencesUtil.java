/*
 * Stores and reads the app's settings, tokens and cached objects in one private SharedPreferences
 * file. Each value has a getter and setter pair, keyed by the Key enum or by a few literal keys.
 * Every write commits synchronously. Key also drives clearAllExceptApp, which reads each Key entry
 * by its Type, clears the file and writes the read values back. Objects such as the account and
 * the advert are kept as Gson JSON strings.
 */
package com.calrinix.portail.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.calrinix.portail.model.AbstractItem;
import com.calrinix.portail.model.Ad;
import com.calrinix.portail.model.MyAccount;
import com.calrinix.portail.model.ProductType;
import com.calrinix.portail.services.FCMService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class PreferencesUtil {

    /**
     * Taken once from the device locale when the class loads, so a later locale change does not
     * alter these defaults.
     */
    private static final String COUNTRY_CODE_DEFAUT = Locale.getDefault().getCountry();
    private static final String LANGUAGE_CODE_DEFAUT = Locale.getDefault().getLanguage();

    /**
     * This is a literal key rather than a Key entry, so clearAllExceptApp drops it.
     */
    private static final String ASTRO_NOTIF_TAG = "notifAstro";
    private static final String CALRINIX_TAG = "calrinix";


    /**
     * Clears the "calrinix" file but restores every Key entry. Entries outside Key, such as
     * "nbReceivedPush", "Advert" and "notifAstro", are lost. Each read uses a default that marks
     * the value as absent.
     */
    public static void clearAllExceptApp(Context context){
        SharedPreferences preferences = getPreferences(context);
        // Snapshot of every Key with its current value, taken before the clear. The capacity
        // equals the number of keys.
        ArrayList<Pair<Key, Object>> ignoreList = new ArrayList<Pair<Key, Object>>(Key.values().length);
        for(Key key : Key.values()){
            Object value = null;
            // Each getter default marks a value as absent: MIN_VALUE for numbers and an empty
            // string for strings. Only STRING, BOOL and STRING_SET appear in Key, so the LONG and
            // INT branches are not reached by the current entries.
            switch (key.type){
                case LONG:
                    value = (Long)preferences.getLong(key.value, Long.MIN_VALUE);
                    break;
                case INT:
                    value = (Integer)preferences.getInt(key.value, Integer.MIN_VALUE);
                    break;
                case BOOL:
                    // Stored booleans, true or false, are restored. An absent key stays absent and
                    // reads back as the getter's own default.
                    value = preferences.contains(key.value) ? (Boolean)preferences.getBoolean(key.value, false) : null;
                    break;
                case STRING:
                    // An empty stored string and an absent one read back the same way, and neither
                    // is written back in the restore loop.
                    value = preferences.getString(key.value, "");
                    break;
                case STRING_SET:
                    // An absent set reads as an empty set, and the restore loop writes that set
                    // back, so the key exists after the call.
                    value = preferences.getStringSet(key.value, new HashSet<String>());
                    break;
            }
            ignoreList.add(new Pair<Key, Object>(key,value));
        }

        // The clear is committed before the new editor is opened, so the restored values are
        // written into an empty file.
        preferences.edit().clear().commit();
        SharedPreferences.Editor editor = preferences.edit();
        for(Pair<Key, Object> item : ignoreList){
            Key key = item.first;
            Object value = item.second;
            switch (key.type){
                case LONG:
                    long longValue = (Long)value;
                    // A stored value equal to Long.MIN_VALUE cannot be told apart from an absent
                    // one and is not restored; the INT branch works the same way with
                    // Integer.MIN_VALUE.
                    if(longValue != Long.MIN_VALUE){
                        editor.putLong(key.value, (Long)value);
                    }
                    break;
                case INT:
                    int intValue = (Integer)value;
                    if(intValue != Integer.MIN_VALUE){
                        editor.putInt(key.value, (Integer)value);
                    }
                    break;
                case BOOL:
                    if(value != null){
                        editor.putBoolean(key.value, (Boolean)value);
                    }
                    break;
                case STRING:
                    // Example: a COUNTRY of "fr" is put back. An absent COUNTRY stays absent, so
                    // getCountry then falls back to the device locale.
                    if(!TextUtils.isEmpty((String)value))
                        editor.putString(key.value, (String)value);
                    break;
                case STRING_SET:
                    Set<String> stringSetValue = (Set<String>)value;
                    editor.putStringSet(key.value, stringSetValue);
                    break;
            }
        }
        // All restored values are saved together in this single commit.
        editor.commit();
    }


    public static void saveToken(Context context, String token) {
        // commit blocks the caller until the write is saved, and every setter in this class works
        // the same way.
        getPreferences(context).edit().putString(Key.TOKEN.value, token).commit();
    }

    public static String getToken(Context context) {
        // An unset token reads as an empty string, while getVisitToken, getFCMToken and
        // getBCUIDentity return null when unset.
        return getPreferences(context).getString(Key.TOKEN.value, "");
    }

    public static void saveVisitToken(Context context, String visitToken) {
        getPreferences(context).edit().putString(Key.VISIT_TOKEN.value, visitToken).commit();
    }

    public static String getVisitToken(Context context) {
        return getPreferences(context).getString(Key.VISIT_TOKEN.value, null);
    }


    public static void saveDialogOption (Context context, String option) {
        getPreferences(context).edit().putString(Key.DIALOG_OPTION.value, option).commit();
    }

    public static String getDialogOption(Context context) {
        // Defaults to "multi" when no option has been saved.
        return getPreferences(context).getString(Key.DIALOG_OPTION.value, "multi");
    }


    public static void saveFirstRunApp(Context context, boolean option) {
        getPreferences(context).edit().putBoolean(Key.FIRST_RUN.value, option).commit();
    }

    public static boolean getFirstRunApp(Context context) {
        // Reads true until saveFirstRunApp stores a value, so a fresh install counts as a first
        // run.
        return getPreferences(context).getBoolean(Key.FIRST_RUN.value, true);
    }

    public static void saveShortcutInstall(Context context, boolean option) {
        getPreferences(context).edit().putBoolean(Key.SHORTCUT_INSTALL.value, option).commit();
    }

    public static boolean getShortcutInstall(Context context) {
        return getPreferences(context).getBoolean(Key.SHORTCUT_INSTALL.value, false);
    }

    public static void savePublicIp(Context context, String publicIp) {
        getPreferences(context).edit().putString(Key.PUBLIC_IP.value, publicIp).commit();
    }

    public static String getPublicIp(Context context) {
        return getPreferences(context).getString(Key.PUBLIC_IP.value, "");
    }

    public static void saveCarrierBilling(Context context, String carrier) {
        getPreferences(context).edit().putString(Key.CARRIER_BILLING.value, carrier).commit();
    }

    public static String getCarrierBilling(Context context) {
        // Defaults to "1" when no carrier has been saved.
        return getPreferences(context).getString(Key.CARRIER_BILLING.value, "1");
    }





    public static void saveFCMToken(Context context, String value) {
        getPreferences(context).edit().putString(Key.FCM_TOKEN.value, value).commit();
    }

    public static String getFCMToken(Context context) {
        return getPreferences(context).getString(Key.FCM_TOKEN.value, null);
    }

    public static void setNotificationsDisabled(Context context, boolean disabled) {
        // Storing true disables notifications. NotificationUtils checks isNotificationsDisabled
        // before posting.
        getPreferences(context).edit().putBoolean(Key.NOTIFICATIONS.value, disabled).commit();
    }

    public static boolean isNotificationsDisabled(Context context) {
        // An absent key means notifications are enabled.
        return getPreferences(context).getBoolean(Key.NOTIFICATIONS.value,false);
    }



    /**
     * @return Set of all product skui downloaded
     */
    public static Set<String> getFreeProductDownloaded(Context context) {
        // Returns a new empty set when nothing has been saved yet.
        return getPreferences(context).getStringSet(Key.FREE_APPS_INSTALLED.value, new HashSet<>());
    }

    /**
     * @param skui of Product downloaded last time
     */
    public static void newFreeProductDownloaded(Context context, String skui) {
        // The stored set must not be changed in place, so a copy is changed and put back.
        Set<String> hSkuiSet = new HashSet<>(getFreeProductDownloaded(context));
        hSkuiSet.add(skui);
        // Example: with {"a"} stored, adding "b" writes {"a", "b"}. Adding "a" again leaves the
        // set unchanged, because the copy is a HashSet.
        getPreferences(context).edit().putStringSet(Key.FREE_APPS_INSTALLED.value, hSkuiSet).commit();
    }

    /**
     * @param lastFreeProductDownloaded Product downloaded last time, its skui is saved
     */
    public static void saveLastFreeProduct(Context context, AbstractItem lastFreeProductDownloaded, ProductType productType) {
        // Two separate commits are made. A null item stores an empty skui and a null type stores
        // an empty type, so both getters then return empty strings.
        getPreferences(context).edit().putString(Key.FREE_PRODUCT_SKUI.value, lastFreeProductDownloaded == null ? "" : lastFreeProductDownloaded.getSkui()).commit();
        getPreferences(context).edit().putString(Key.FREE_PRODUCT_TYPE.value, productType == null ? "" : productType.getApiString()).commit();
    }

    public static String getLastFreeProductSkui(Context context) {
        return getPreferences(context).getString(Key.FREE_PRODUCT_SKUI.value, "");
    }

    public static String getLastFreeProductType(Context context) {
        return getPreferences(context).getString(Key.FREE_PRODUCT_TYPE.value, "");
    }

    public static int getPushCount(Context context) {
        // The count key is a constant from FCMService, not a Key entry, so clearAllExceptApp
        // resets the count.
        return getPreferences(context).getInt(FCMService.RECEIVED_PUSH_COUNT, 0);
    }

    public static String getBCUIDentity(Context context) {
        return getPreferences(context).getString(Key.BCU_IDENTITY_ID.value, null);
    }

    public static void setBCUIdentityId(Context context, String bcuId) {
        getPreferences(context).edit().putString(Key.BCU_IDENTITY_ID.value, bcuId).commit();
    }


    public static void putAdvertising(final Context context, final Ad advert) {
        // Serialized with Gson under a literal key outside Key. A null advert is written as the
        // JSON text null, which getAdvertising reads back as null.
        getPreferences(context).edit().putString("Advert", new Gson().toJson(advert)).commit();
    }

    public static Ad getAdvertising(final Context context) {
        Gson gson = new Gson();
        String advertJson = getPreferences(context).getString("Advert", null);
        // With no stored advert, advertJson is null and Gson returns null.
        return gson.fromJson(advertJson, Ad.class);
    }


    public static void saveAstroNotif (Context context, int notif, boolean active) {
        // When active is false the key is removed, so getAstroNotif then returns -1.
        if (active) {
            getPreferences(context).edit().putInt(ASTRO_NOTIF_TAG, notif).commit();
        } else {
            getPreferences(context).edit().remove(ASTRO_NOTIF_TAG).commit();
        }
    }

    public static int getAstroNotif (Context context) {
        return getPreferences(context).getInt(ASTRO_NOTIF_TAG, -1);
    }

    public static void saveMyAccount (Context context, MyAccount myAccount) {
        // myAccount is dereferenced, so a null argument throws. The stored string is the JSON that
        // parserToJsonRequest builds.
        getPreferences(context).edit().putString(Key.MY_ACCOUNT.value, myAccount.parserToJsonRequest()).commit();
    }

    public static MyAccount getMyAccount (Context context) {
        MyAccount returnType;
        // A missing or empty value yields null. Any exception during parsing, such as one from
        // malformed JSON, is caught and also yields null.
        try {
            String jsonForm = getPreferences(context).getString(Key.MY_ACCOUNT.value, null);

            if (jsonForm != null && jsonForm.length()>0) {
                Gson gson = new Gson();
                returnType = gson.fromJson(jsonForm, MyAccount.class);

            } else {
                returnType = null;
            }
        } catch (Exception e) {
            returnType = null;
        }

        return returnType;
    }

    public static String getLocalCode(Context context){
        // Example: language "FR" and country "fr" give "fr_FR". Unset values come from the device
        // locale.
        return getLanguage(context).toLowerCase() + "_" + getCountry(context).toUpperCase();
    }

    public static void saveCountry (Context context, String country) {
        getPreferences(context).edit().putString(Key.COUNTRY.value, country).commit();
    }

    public static String getCountry(Context context){
        return getPreferences(context).getString(Key.COUNTRY.value, COUNTRY_CODE_DEFAUT);
    }

    public static void saveLanguage (Context context, String language) {
        getPreferences(context).edit().putString(Key.LANGUAGE.value, language).commit();
    }

    public static String getLanguage(Context context){
        return getPreferences(context).getString(Key.LANGUAGE.value, LANGUAGE_CODE_DEFAUT);
    }




    public static void putInPreferences(Context context, String tag, Object object) {
        // A null context, tag or object makes this call do nothing.
        if (context != null && tag != null && object != null) {

            SharedPreferences.Editor editor = getPreferences(context).edit();

            // Only Integer, Boolean and String values are stored. Any other type, such as Long, is
            // logged and not saved.
            if (object instanceof Integer) {
                editor.putInt(tag, (Integer) object).commit();

            } else if (object instanceof Boolean) {
                editor.putBoolean(tag, (Boolean) object).commit();

            } else if (object instanceof String) {
                editor.putString(tag, (String) object).commit();

            } else {
                Log.e("PreferencesUtil", "unhandled case for " + object.getClass());

            }
        }
    }

    private static SharedPreferences getPreferences(final Context context) {
        // Every value in this class lives in one private file named "calrinix".
        return context.getSharedPreferences(CALRINIX_TAG, Context.MODE_PRIVATE);
    }

    /**
     * Tells clearAllExceptApp which getter and which put method to use for a key.
     */
    private enum Type {
        LONG, INT, BOOL, STRING, STRING_SET;
    }

    /**
     * Each entry pairs a stored key name with its Type. Adding an entry here is enough for
     * clearAllExceptApp to keep it across a clear.
     */
    private enum Key {

        TOKEN("token", Type.STRING),
        NOTIFICATIONS("notifications", Type.BOOL),
        FCM_TOKEN("fcm_token", Type.STRING),
        BCU_IDENTITY_ID("identityIdBcu", Type.STRING),
        FREE_APPS_INSTALLED("free_apps", Type.STRING_SET),
        FREE_PRODUCT_SKUI("skui", Type.STRING),
        FREE_PRODUCT_TYPE("product_type", Type.STRING),
        VISIT_TOKEN("visitToken", Type.STRING),
        MY_ACCOUNT("myAccount",Type.STRING),
        COUNTRY("country", Type.STRING),
        LANGUAGE("language", Type.STRING),
        DIALOG_OPTION("dialog_option", Type.STRING),
        FIRST_RUN("first_run", Type.BOOL),
        PUBLIC_IP("public_ip", Type.STRING),
        CARRIER_BILLING("carrier_illing", Type.STRING),
        SHORTCUT_INSTALL("shortcut_install", Type.BOOL);

        private String value;
        private Type type;

        Key(String value, Type type) {
            this.value = value;
            this.type = type;
        }
    }

}
