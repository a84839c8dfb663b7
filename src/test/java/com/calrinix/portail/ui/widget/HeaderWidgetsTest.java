/*
 * Exercises VideoWidget and ViewCarouselWidget inside a bare activity. The video test loads a
 * promotion page parsed by Gson from inline JSON, replaces it, completes it, and checks the
 * position marker that reaches the full-screen intent and survives a save and restore of the view
 * hierarchy. The carousel test swaps RxJava's computation scheduler for a TestScheduler so the
 * auto-advance timer can be moved forward by hand. It detaches and reattaches the carousel before
 * advancing the clock. The finally block removes the hook so other tests get the real scheduler.
 */
package com.calrinix.portail.ui.widget;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.calrinix.portail.R;
import com.calrinix.portail.model.parse.CarouselPicture;
import com.calrinix.portail.model.parse.ParsePromotionPages;
import com.calrinix.portail.model.parse.PromotionPage;
import com.calrinix.portail.ui.activity.FullScreenVideoActivity;
import com.calrinix.portail.ui.adapter.ImageCarouselAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The header's promotion video and picture carousel. */
@RunWith(RobolectricTestRunner.class)
public class HeaderWidgetsTest {

    /**
     * Parses a JSON object whose single key holds a title and the stream URL into
     * ParsePromotionPages, and returns its first page.
     */
    private static PromotionPage page(String video) {
        return new Gson().fromJson("{\"watchit\":{\"title\":\"Videos\",\"video_stream_url\":\"" + video + "\"}}",
                ParsePromotionPages.class).getAllPromotionPages().get(0);
    }

    @Test
    public void aNewVideoStartsAtItsBeginningAndACompletedVideoStaysCompleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoWidget widget = new VideoWidget(activity);
        widget.setId(R.id.promo_video);
        activity.setContentView(widget);
        VideoView video = widget.findViewById(R.id.widget_video_view);

        widget.initPromoVideo(page("http://v/first.mp4"));
        widget.setPosition(5000);
        video.pause();
        // The first video was moved to 5000 and paused. A position of 0 after the second page
        // shows that a new page starts over rather than carrying the old position.
        widget.initPromoVideo(page("http://v/second.mp4"));
        assertEquals(0, video.getCurrentPosition());

        video.seekTo(7000);
        // Calling the completion listener by hand marks the video as ended. The -1 expected below
        // is then passed as VIDEO_POSITION in place of the 7000 just sought, and the same value
        // comes back after a restore.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        widget.enableFullScreenMode(activity, 1);
        assertEquals(-1, shadowOf(activity).getNextStartedActivity().getIntExtra(FullScreenVideoActivity.VIDEO_POSITION, 0));
        SparseArray<Parcelable> state = new SparseArray<>();
        widget.saveHierarchyState(state);
        // A new widget with the same id reads the saved array, since hierarchy state is keyed by
        // view id.
        VideoWidget restored = new VideoWidget(activity);
        restored.setId(R.id.promo_video);
        restored.restoreHierarchyState(state);
        assertEquals(-1, restored.getPosition());
    }

    @Test
    public void theCarouselKeepsSwitchingPagesAfterItIsAttachedAgain() {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ViewCarouselWidget carousel = new ViewCarouselWidget(activity);
            activity.setContentView(carousel);
            List<CarouselPicture> pictures = new Gson().fromJson("[{\"picture_url\":\"http://p/1.png\"},{\"picture_url\":\"http://p/2.png\"}]",
                    new TypeToken<List<CarouselPicture>>() {}.getType());
            carousel.setAdapter(new ImageCarouselAdapter(activity, pictures, Picasso.with(activity), new Bus()));
            // Removing and re-adding the carousel runs its detach and attach callbacks, after
            // which the timer must still switch pages.
            ViewGroup screen = (ViewGroup) carousel.getParent();
            screen.removeView(carousel);
            screen.addView(carousel);
            // Five seconds of test time are let pass and the main looper is idled. The pager is
            // expected to have moved once, from picture 0 to picture 1.
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ((ViewPager) carousel.findViewById(R.id.view_carousel_pager)).getCurrentItem());
        } finally {
            RxJavaHooks.setOnComputationScheduler(null);
        }
    }
}
