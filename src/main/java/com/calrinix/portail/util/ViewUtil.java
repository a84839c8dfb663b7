package com.calrinix.portail.util;

import android.view.View;

/**
 * Shows and hides views; null views are skipped.
 */
public final class ViewUtil {

    private ViewUtil() {
        throw new UnsupportedOperationException("This class can not be instantiated");
    }

    public static void showViews(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    /**
     * Hidden views are GONE, so they take no room.
     */
    public static void hideViews(View... views) {
        setVisibility(View.GONE, views);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static void setVisibility(int visibility, View... views) {
        if (views == null)
            return;
        for (View view : views) {
            if (view != null)
                view.setVisibility(visibility);
        }
    }
}
