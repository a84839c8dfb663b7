package com.talbedor.lib.cellpass.views;

/**
 * Told when the billing page sends the user back to the application
 */
public interface CellpassWebViewListener {

	/**
	 * @param uri The back URL, starting with the application data scheme
	 */
	void viewTaskOver(String uri);

}
