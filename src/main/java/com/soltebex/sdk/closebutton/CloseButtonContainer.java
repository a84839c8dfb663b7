/*
 * Overlay layout that swallows every touch its children don't take and hosts a countdown close
 * button placed from an AdConfig. The constructor adds a full-size touch-absorbing view first and
 * the close button second. The addView overrides insert later children at index 1, between those
 * two, so the button stays last in the stack and is drawn on top. Clicks on the button go to the
 * CloseListener given to setOnCloseListener, while showCountdown, placeCloseButton, setVisibility
 * and hideCloseButton show, hide and move it.
 */
package com.soltebex.sdk.closebutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.soltebex.sdk.util.AdConfig;
import com.soltebex.sdk.util.ViewUtils;

public class CloseButtonContainer extends RelativeLayout {

    private CountdownCloseButton closeButton;
    private AdConfig adConfig;

    public interface CloseListener {
        void onCloseClicked();
    }

    public interface CountdownFinishListener {
        void onCountDownFinish();
    }

    public CloseButtonContainer(Context context, AdConfig adConfig) {
        super(context);
        // Runs before the close button is created, so the blocker takes index 0, the bottom of the
        // stack.
        addTouchBlocker();

        this.adConfig = adConfig;
        closeButton = createCloseButton(adConfig);
    }

    private CountdownCloseButton createCloseButton(AdConfig adConfig) {
        CountdownCloseButton closeButton = new CountdownCloseButton(getContext());
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Until setOnCloseListener is called the field is null and clicks do nothing.
                if (closeListener != null) {
                    closeListener.onCloseClicked();
                }
            }
        });
        // The button starts GONE and only appears through showCountdown, placeCloseButton or
        // setVisibility(true).
        super.addView(closeButton, ViewUtils.getLayoutParams(adConfig));
        return closeButton;
    }

    public void hideCloseButton() {
        // post queues the change on the view's message queue, so it runs later on the UI thread;
        // INVISIBLE keeps the button's layout space, unlike the GONE used by setVisibility(false).
        this.post(new Runnable() {
            @Override
            public void run() {
                if (closeButton != null) {
                    closeButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void showCountdown(final int duration, final CountdownFinishListener listener) {
        closeButton.setVisibility(View.VISIBLE);
        closeButton.startCountdown(duration, new CountdownCloseButton.CountdownFinishListener() {
            @Override
            public void onCountdownFinished() {
                if (listener != null) {
                    listener.onCountDownFinish();
                }
            }
        });
    }

    private void addTouchBlocker() {
        final View v = new View(getContext());
        v.setOnTouchListener(new OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch that reaches the blocker, so views beneath
                // the container never receive it.
                return true;
            }
        });
        super.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void placeCloseButton(AdConfig adConfig, Rect adBounds, Rect screenRect) {
        Rect originalRect = new Rect(adBounds);
        // Rect.intersect clips the caller's adBounds in place; if the rects don't overlap it
        // leaves them unchanged and every margin comes out zero.
        adBounds.intersect(screenRect);
        // Each margin is how far the ad extends past the screen on that side, e.g. ad left -40 and
        // screen left 0 give marginLeft 40.
        int marginLeft = Math.abs(originalRect.left - adBounds.left);
        int marginTop = Math.abs(originalRect.top - adBounds.top);
        int marginRight = Math.abs(originalRect.right - adBounds.right);
        int marginBottom = Math.abs(originalRect.bottom - adBounds.bottom);
        LayoutParams lp = ViewUtils.getLayoutParams(adConfig);
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        closeButton.setLayoutParams(lp);
        closeButton.setVisibility(View.VISIBLE);
    }

    // Children go above the touch blocker, keeping the close button on top
    @Override
    public void addView(View child) {
        super.addView(child, 1);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, 1, params);
    }

    private CloseListener closeListener;

    public void setOnCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Overload of View.setVisibility(int) that affects only the close button; showing resets its
     * layout params to the AdConfig defaults, dropping any margins from placeCloseButton.
     */
    public void setVisibility(boolean visibility) {
        if (visibility) {
            LayoutParams layoutParams =
                    ViewUtils.getLayoutParams(adConfig);
            closeButton.setLayoutParams(layoutParams);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }
}
