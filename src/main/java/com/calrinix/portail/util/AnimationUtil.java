package com.calrinix.portail.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Changes a view's visibility with a short fade.
 */
public final class AnimationUtil {

    private static final long FADE_DURATION_MS = 300;

    private AnimationUtil() {
        throw new UnsupportedOperationException("This class can not be instantiated");
    }

    /**
     * The visibility is set at once; a view being hidden keeps being drawn while its fade-out
     * runs. A view already in that state is left alone.
     */
    public static void setAnimationVisibleView(View view, int visibility) {
        if (view == null || view.getVisibility() == visibility)
            return;
        Animation fade = visibility == View.VISIBLE ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        fade.setDuration(FADE_DURATION_MS);
        view.startAnimation(fade);
        view.setVisibility(visibility);
    }
}
