package com.calrinix.portail.ui.widget;

import android.app.Activity;
import android.os.Parcelable;
import android.util.SparseArray;
import android.widget.VideoView;

import com.calrinix.portail.R;
import com.calrinix.portail.model.parse.ParsePromotionPages;
import com.calrinix.portail.model.parse.PromotionPage;
import com.calrinix.portail.ui.activity.FullScreenVideoActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The promotion video: where a new video starts, and a completed video kept as completed. */
@RunWith(RobolectricTestRunner.class)
public class VideoWidgetTest {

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
        widget.initPromoVideo(page("http://v/second.mp4"));
        assertEquals(0, video.getCurrentPosition());

        video.seekTo(7000);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        widget.enableFullScreenMode(activity, 1);
        assertEquals(-1, shadowOf(activity).getNextStartedActivity().getIntExtra(FullScreenVideoActivity.VIDEO_POSITION, 0));
        SparseArray<Parcelable> state = new SparseArray<>();
        widget.saveHierarchyState(state);
        VideoWidget restored = new VideoWidget(activity);
        restored.setId(R.id.promo_video);
        restored.restoreHierarchyState(state);
        assertEquals(-1, restored.getPosition());
    }
}
