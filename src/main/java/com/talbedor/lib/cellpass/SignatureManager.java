package com.talbedor.lib.cellpass;

/**
 * Signs the URLs of the commands sent to the Cellpass servers. Implemented by the application.
 */
public interface SignatureManager {

	/**
	 * @param str The part of the command URL to sign (function path and parameters)
	 * @return the signature, sent as the "sign" parameter
	 */
	String signStr(String str);

}
