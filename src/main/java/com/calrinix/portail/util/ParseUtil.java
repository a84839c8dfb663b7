package com.calrinix.portail.util;

import com.parse.ParseInstallation;
import com.parse.ParsePush;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The util class for Parse key/value
 */
public class ParseUtil {

    private static final String HOROSCOPE_PARAM_KEY = "sign";
    private static final String PREMIUM_CHANNEL = "premium";
    private static final Logger LOGGER = LoggerFactory.getLogger(ParseUtil.class.getSimpleName());

    /**
     * Sets the user id and the device sub type on the Parse installation
     *
     * @param userId to pass to Parse
     */
    public static void init(final String userId) {
        // Writes the user id and the fixed "smartphone" subtype, then saves asynchronously. The
        // log line reads local values, so it can run before the save completes.
        ParseInstallation parseInstallation = ParseInstallation.getCurrentInstallation();
        parseInstallation.put("userId", userId);
        parseInstallation.put("deviceSubType", "smartphone");
        parseInstallation.saveInBackground();
        LOGGER.debug("Parse parameters: \n userId: {}\n sign: {}", parseInstallation.get("userId"), parseInstallation.get(HOROSCOPE_PARAM_KEY));
    }

    /**
     * Add the Horoscope parameter for the user
     *
     * @param horoscopeItemId of the horoscope
     */
    public static void setHoroscope(final int horoscopeItemId) {
        ParseInstallation parseInstallation = ParseInstallation.getCurrentInstallation();
        // Stored under "sign", the same key the init log prints.
        parseInstallation.put(HOROSCOPE_PARAM_KEY, horoscopeItemId);
        parseInstallation.saveInBackground();
    }

    /**
     * Remove the Horoscope parameter
     */
    public static void removeHoroscope() {
        ParseInstallation parseInstallation = ParseInstallation.getCurrentInstallation();
        parseInstallation.remove(HOROSCOPE_PARAM_KEY);
        parseInstallation.saveInBackground();
    }

    /**
     * @return id of the Horoscope in parameters
     */
    public static int getHoroscopeId() {
        ParseInstallation parseInstallation = ParseInstallation.getCurrentInstallation();
        // getInt gives 0 when no sign is stored, for example after removeHoroscope.
        return parseInstallation.getInt(HOROSCOPE_PARAM_KEY);
    }

    /**
     * Subscribe the user for Premium channel updates
     */
    public static void subscribePremium() {
        // Subscription runs in the background with no callback, so a failure is not reported to
        // callers.
        ParsePush.subscribeInBackground(PREMIUM_CHANNEL);
    }

    /**
     * Unsubscribe the user for Premium channel updates
     */
    public static void unsubscribePremium() {
        ParsePush.unsubscribeInBackground(PREMIUM_CHANNEL);
    }

}
