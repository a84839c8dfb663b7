/*
 * Shows pages of a ViewPager with a circle indicator and, when there are at least two pages, moves
 * to the next page five seconds after the last page change. setAdapter links or hides the
 * indicator and starts a one-shot timer. Every page selection, whether from the timer or a swipe,
 * restarts that timer, which keeps the cycle going. timerSubscription is the single shared timer
 * handle: startTimer cancels the previous timer first, and detach and attach stop and restart it.
 * The constructors inflate and bind the views, so the pager and indicator exist before setAdapter
 * runs.
 */
package com.calrinix.portail.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrinix.portail.R;
import com.calrinix.portail.util.RxUtils;
import com.calrinix.portail.util.ViewUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class ViewCarouselWidget extends RelativeLayout {

    /**
     * Delay in seconds, since the timer below uses TimeUnit.SECONDS.
     */
    private static final int AUTO_SWITCH_PERIOD = 5;

    @BindView(R.id.view_carousel_pager)
    protected ViewPager imageSlider;
    @BindView(R.id.view_carousel_indicator)
    protected CirclePageIndicator pageIndicator;

    /**
     * The only pending switch; startTimer replaces it and unsubscribe cancels it.
     */
    private Subscription timerSubscription;

    public ViewCarouselWidget(Context context) {
        super(context);
        inflateLayout(context);
    }

    public ViewCarouselWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public ViewCarouselWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        inflate(context, R.layout.widget_view_carousel, this);
        // Must follow inflate, because binding looks the views up among the inflated children.
        ButterKnife.bind(this);
    }

    public void setAdapter(PagerAdapter pagerAdapter){
        imageSlider.setAdapter(pagerAdapter);
        // With zero or one page the indicator is hidden and any running timer is stopped; with two
        // or more, the indicator follows the pager and switching starts.
        if (pagerAdapter.getCount() > 1) {
            pageIndicator.setViewPager(imageSlider);
            ViewUtil.showViews(pageIndicator);

            startTimer();
            imageSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Restarting on each selection makes the delay count from the latest change,
                    // so a manual swipe postpones the next automatic switch by a full five
                    // seconds.
                    startTimer();

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            ViewUtil.hideViews(pageIndicator);
            unsubscribe();
        }
    }

    private void startTimer() {
        // Cancels any earlier timer so that only one switch is pending at a time.
        unsubscribe();

        // Observable.timer emits once after the delay, so each timer advances the pager a single
        // step; onPageSelected then starts the next timer.
        timerSubscription = RxUtils.observeOnMainThread(Observable.timer(AUTO_SWITCH_PERIOD, TimeUnit.SECONDS), new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Long aLong) {
                // Wraps around: with 3 pages and current item 2, (2 + 1) % 3 = 0, so the carousel
                // returns to the first page.
                int nextItem = (imageSlider.getCurrentItem() + 1) % imageSlider.getAdapter().getCount();
                imageSlider.setCurrentItem(nextItem);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Switching stopped at detach starts again, as setAdapter starts it, for more than one page.
        if (imageSlider.getAdapter() != null && imageSlider.getAdapter().getCount() > 1) {
            startTimer();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the pending switch so it cannot run after the view leaves the window; attaching
        // again restarts it.
        unsubscribe();
    }

    private void unsubscribe() {
        // Does nothing when no timer was ever started or when it has already been cancelled.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }

}
