package com.talbedor.lib.cellpass.utils;

import android.util.Log;

/**
 * Logging helpers of the library
 */
public class Funcs {
	
	private static final String TAG = "CellpassLib";
	
	/**
	 * Logs a debug message when the library debug is on
	 * @param msg Message to log
	 */
	public static void d(String msg) {
		if (Defines.DEBUG != null && Defines.DEBUG) {
			Log.d(TAG, msg);
		}
	}
	
}
