/*
 * Signs a command string: the package name, a fixed salt and the input are joined, hashed with
 * SHA-1 and returned as lowercase hex, or as an empty string if hashing fails.
 */
package com.calrinix.portail.billing;

import android.util.Log;

import com.talbedor.lib.cellpass.SignatureManager;

import java.security.MessageDigest;
import java.util.Formatter;

/**
 * Signs the Cellpass command URLs: SHA-1 hex of the salted string.
 */
public class CellpassSManager implements SignatureManager {

    private static final String TAG = CellpassSManager.class.getSimpleName();

    @Override
    public String signStr(String str) {
        // Changing this prefix or its order changes every signature produced.
        String source = "com.calrinix.portail" + "APP_SIGN_SALT_PLACEHOLDER" + str;

        // Stays empty if hashing or encoding throws, so callers get an empty string rather than an
        // exception.
        String sha1 = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            crypt.reset();
            crypt.update(source.getBytes("UTF-8"));
            sha1 = byteToHex(crypt.digest());
        } catch (Exception e) {
            Log.e(TAG, "SHA1 generate error", e);
        }
        return sha1;
    }

    private static String byteToHex(byte[] hash) {
        Formatter formatter = new Formatter();
        for (byte b : hash) {
            // A negative byte prints as its unsigned value, so -1 gives "ff" and the 20-byte
            // digest gives 40 characters.
            formatter.format("%02x", b);
        }
        String result = formatter.toString();
        formatter.close();
        return result;
    }
}
