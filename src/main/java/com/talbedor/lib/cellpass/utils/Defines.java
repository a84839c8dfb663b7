package com.talbedor.lib.cellpass.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Library-wide constants, plus the debug switch read from the app manifest metadata.
 */
public class Defines {
	
	// Lib version
	public static final Integer LIB_VERSION = 7;
	
	
	// Debug
	private static final String METADATA_PREFIXE = "CellfishCellpassLib:";
	private static final String METADATA_DEBUG = METADATA_PREFIXE + "debug";
	public static Boolean DEBUG = false;
	
	// API
	public static final String CELLPASS_API_HOST = "https://billing.example";
	public static final String CELLPASS_API_PREFIX = "/cellpass/";
	public static final String CELLPASS_API_HOST_STG = "https://billing-staging.example";
	
	/**
	 * Initialize debug status, based on the app manifest for the metadata CellfishCellpassLib:debug
	 * @param pContext Context of the app has to use this functionality.
	 */
	public static void initDebugValue(Context pContext) {
		// DEBUG starts false, so the manifest is read until it turns debug on.
		if (DEBUG == null || !DEBUG) {
			DEBUG = getDebug(pContext, METADATA_DEBUG);
			if (DEBUG){
				Funcs.d("Debug started - LibVersion : " + LIB_VERSION);
			}
		}
	}

	/**
	 * Get the debug status of the app.
	 * @param pContext The context of the app that called the function.
	 * @param pMetaDataDebugName Name of the boolean Metadata to use
	 * @return a boolean if the app is in debug mode or not.
	 */
	public static boolean getDebug(Context pContext, String pMetaDataDebugName) {
		boolean debug = false;

		try {
			// A missing package, absent metadata or any other failure leaves debug at false.
			ApplicationInfo ai = pContext.getPackageManager().getApplicationInfo(pContext.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;

			if (bundle != null) {
				// A missing key reads as false.
				debug = bundle.getBoolean(pMetaDataDebugName, false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return debug;
	}
	
	public static String getApiRoot () {
		// The staging host is used only when DEBUG is true; null or false selects the production
		// host.
		return ((Defines.DEBUG != null && Defines.DEBUG) ? Defines.CELLPASS_API_HOST_STG : Defines.CELLPASS_API_HOST);
	}
}
