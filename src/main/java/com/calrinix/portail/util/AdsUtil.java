/*
 * Static helpers only. The private constructor throws, so the class cannot be instantiated.
 */
package com.calrinix.portail.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.soltebex.util.MNGPreference;

/**
 * Helpers for the ad banner.
 */
public final class AdsUtil {

    private AdsUtil() {
        throw new UnsupportedOperationException("This class can not be instantiated");
    }

    /**
     * Ad request preferences; nothing is set on them.
     */
    public static MNGPreference getPreference(Context context) {
        return new MNGPreference();
    }

    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales dp by the density relative to 160 dpi, in float. For example, 50 dp at 480 dpi
        // gives 50 * 3 = 150 px, and at 240 dpi the ratio is 1.5 rather than 1.
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
