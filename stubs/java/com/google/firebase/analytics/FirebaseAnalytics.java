// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): records each logged event
// (name and a copy of its parameters) in memory and writes it to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    private final List<Pair<String, Bundle>> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Every name is recorded here, while Firebase checks event names for length, characters and
     * reserved prefixes and drops events that fail.
     */
    public synchronized void logEvent(String name, Bundle params) {
        Bundle copy = params != null ? new Bundle(params) : new Bundle();
        loggedEvents.add(new Pair<>(name, copy));
        Log.d(TAG, "logEvent " + name + " " + copy);
    }

    /**
     * The events logged so far, oldest first.
     */
    public synchronized List<Pair<String, Bundle>> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(loggedEvents));
    }

    public static class Param {
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_ID = "item_id";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
    }
}
