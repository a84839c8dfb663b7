// Stand-in for the ad SDK (com.soltebex), which is not served: view helpers (dp conversion, close button
// placement, opening a click-through URL).
package com.soltebex.sdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.soltebex.sdk.MNGAdResponse;

public class ViewUtils {

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * A new set of layout params for the close button: its own size, top right.
     */
    public static RelativeLayout.LayoutParams getLayoutParams(AdConfig adConfig) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        return params;
    }

    /**
     * Opens the URL in the browser.
     */
    public static void openClickUrl(String url, MNGAdResponse.ClickBehavior clickBehavior, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("ViewUtils", "no activity opens " + url);
        }
    }
}
