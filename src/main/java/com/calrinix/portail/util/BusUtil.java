/*
 * Wraps Otto bus registration so that any exception thrown while registering or unregistering a
 * subscriber is logged with its message and never reaches the caller.
 */
package com.calrinix.portail.util;

import com.squareup.otto.Bus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bus silent wrapper
 */

public final class BusUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(BusUtil.class.getSimpleName());
    /**
     * Throws so that even a reflective call cannot create an instance.
     */
    private BusUtil() {
        throw new UnsupportedOperationException("This class can not be instantiated");
    }

    public static void register(Bus bus, Object object){
        try {
            bus.register(object);
        } catch (Exception e) {
            LOGGER.error("Can not register object "+e.getMessage());
        }
    }

    public static void unregister(Bus bus, Object object){
        try {
            bus.unregister(object);
        } catch (Exception e) {
            LOGGER.error("Can not unregister object "+e.getMessage());
        }
    }
}
