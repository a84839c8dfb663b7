// Stand-in for the ad SDK (com.soltebex), which is not served: display unit conversion.
package com.soltebex.sdk.util;

import android.content.Context;

public class DisplayUtils {

    public static int pxToDp(int px, Context context) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
