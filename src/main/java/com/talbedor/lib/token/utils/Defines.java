package com.talbedor.lib.token.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talbedor.lib.token.BuildConfig;

public class Defines {
	
	// Lib version
	public static final Integer LIB_VERSION = 9;
	
	// Resource platform
	public static final String RESOURCES_PLATFORM = BuildConfig.CELLFISH_ENDPOINT_TYPE;
	/**
	 * The build's endpoint type picks the REST domain: "prod" gives production, "ppr" gives
	 * staging, and any other value gives dev.
	 */
	public static final String REST_RESOURCES_DOMAIN = ("prod".equals(RESOURCES_PLATFORM) ? "https://rest.example" : ("ppr".equals(RESOURCES_PLATFORM) ? "https://rest-staging.example" : "https://rest-dev.example"));
	/**
	 * Outside "prod", CDN resources come from the REST host over plain http.
	 */
	public static final String CDN_RESOURCES_DOMAIN = ("prod".equals(RESOURCES_PLATFORM) ? "http://cdn.example" : ("ppr".equals(RESOURCES_PLATFORM) ? "http://rest-staging.example" : "http://rest-dev.example"));
	
	// Debug
	private static final String METADATA_PREFIXE = "CellfishTokenLib:";
	private static final String METADATA_DEBUG = METADATA_PREFIXE + "debug";
	public static Boolean DEBUG = null;
	
	// Authentication parameters
	public static final String PARAMS_LIB_VERSION = "vt";
	public static final String PARAMS_AUTH_DATE = "timestamp";
	public static final String PARAMS_APP_PACKAGE = "packageName";
	public static final String PARAMS_APP_SIGNATURE = "appSign";
	public static final String PARAMS_API_VERSION = "apiVersion";
	public static final String PARAMS_APP_VERSION = "appVersion";
	public static final String PARAMS_LOCALE = "locale";
	public static final String PARAMS_TOKEN = "token";
	
	// App infos
	public static String APP_PACKAGE = null;
	public static Integer APP_VERSION = null;
	public static String USER_AGENT = null;
	public static String APP_LOCALE = null;
	
	// CONF URL
	public static final String CONF_URL = REST_RESOURCES_DOMAIN + "/Services/Rest/server/service/Synchro/method/getconf/vt/" + LIB_VERSION + "/packageName/%s/timestamp/%s/locale/%s/appVersion/%s";
	
	// AUTH URL
	public static final String AUTH_URL = REST_RESOURCES_DOMAIN + "/Services/Rest/server/service/Oauth/method/getToken/vt/" + LIB_VERSION + "/packageName/%s/appSign/%s/timestamp/%s/locale/%s/appVersion/%s";
	
	// Token timeout (59 min)
	public static final int TOKEN_DURATION = 3540000;
	
	// Request timeout (15 sec)
	public static final int REQUEST_TIMEOUT = 15000;
	
	/**
	 * Initialize debug status, based on the app manifest for the metadata CellfishTokenLib:debug
	 * @param pContext Context of the app has to use this functionality.
	 */
	public static void initDebugValue(Context pContext) {
		// Only the first call reads the manifest; later calls keep that value.
		if (DEBUG == null) {
			DEBUG = getDebug(pContext, METADATA_DEBUG);
			Funcs.d("Debug started - LibVersion : " + LIB_VERSION);
		}
	}

	/**
	 * Get the debug status of the app.
	 * @param pContext The context of the app that called the function.
	 * @param pMetaDataDebugName Name of the boolean Metadata to use
	 * @return a boolean if the app is in debug mode or not.
	 */
	public static Boolean getDebug(final Context pContext, final String pMetaDataDebugName) {
		Boolean debug = false;
		try {
			ApplicationInfo ai = pContext.getPackageManager().getApplicationInfo(pContext.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			if (bundle != null) {
				// An absent key, missing metadata or any exception leaves debug false.
				debug = bundle.getBoolean(pMetaDataDebugName, false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return debug;
	}
	
	/**
	 * Initialize app informations (app package and version)
	 * 
	 * @param pContext
	 */
	public static void initAppInfos (final Context pContext) {
		// Each field is filled once; later calls keep existing values.
		if (APP_PACKAGE == null) {
			APP_PACKAGE = pContext.getPackageName();
		}
		if (APP_VERSION == null) {
			try {
				// If the package lookup fails, APP_VERSION stays null and the next call tries
				// again.
				APP_VERSION = pContext.getPackageManager().getPackageInfo(APP_PACKAGE, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {}
		}
	}
	
	/**
	 * Initialize the user agent
	 * 
	 * @param pContext
	 */
	@SuppressLint("DefaultLocale")
	public static void initUserAgent (final Context pContext) {
		if (USER_AGENT == null) {
			
			// Get the default WebView user agent
			WebView wv = new WebView(pContext);
			WebSettings settings = wv.getSettings();
			if (settings != null) {
				USER_AGENT = settings.getUserAgentString();
			}else {
				USER_AGENT = "Undefined User-Agent";
			}

			Funcs.d("User-Agent : " + USER_AGENT);
			
			// Replace the emulator user agent
			if (USER_AGENT.toLowerCase().contains("sdk")) {
				USER_AGENT = "Mozilla/5.0 (Linux; U; Android 2.3.7; en-gb; LT26i Build/6.0.A.3.73) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
				Funcs.d("Replacing emulator User Agent by : " + USER_AGENT);
			}
		}
	}
	
	/**
	 * Initialize locale information
	 * 
	 */
	public static void initLocale (final Context pContext) {
		if (APP_LOCALE == null) {
			Configuration config = pContext.getResources().getConfiguration();
			// Java Locale.toString form, for example "en_GB"; read once and then cached.
			APP_LOCALE = config.locale.toString();
		}
	}
}
