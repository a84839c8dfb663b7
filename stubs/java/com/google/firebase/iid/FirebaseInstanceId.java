// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): no served version has this class.
// The token is made on the device on first request and kept for the life of the process.
package com.google.firebase.iid;

import android.util.Base64;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final SecureRandom random = new SecureRandom();
    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * The same token on every call: an instance id, a colon, then a random registration part.
     */
    public synchronized String getToken() {
        if (token == null) {
            token = randomPart(8) + ":" + randomPart(105);
        }
        return token;
    }

    private String randomPart(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
