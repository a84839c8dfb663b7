/*
 * Plays a video from a URL in a VideoView over a cover image, with a play icon, a spinner and an
 * optional install button that opens a URL. setSrc or initPromoVideo stores the URLs and prepares
 * cover and button; play() loads the URI, seeks to the stored offset and starts, then onPrepared
 * hides cover and spinner and onCompletion stops and shows the install button. All paths share the
 * currentPosition field: -1 completed, 0 stopped, otherwise a millisecond offset. PlayerState
 * carries these values into saved instance state and into the full-screen activity's intent, and
 * setPosition applies such a value back.
 */
package com.calrinix.portail.ui.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrinix.portail.R;
import com.calrinix.portail.model.parse.PromotionPage;
import com.calrinix.portail.ui.activity.FullScreenVideoActivity;
import com.calrinix.portail.util.PromotionUtil;
import com.calrinix.portail.util.ViewUtil;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for displaying video with placeholder and button.
 */
public class VideoWidget extends RelativeLayout {

    /**
     * Named by the class's simple name; used for playback errors and for install-button and
     * completion debug messages.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(VideoWidget.class
            .getSimpleName());

    /**
     * Bundle keys for saved state; VIDEO_URL_KEY repeats the URL held in PlayerState and is read
     * second on restore, so it wins.
     */
    private static final String VIDEO_URL_KEY = "videoUrl";
    private static final String PLAYER_STATE = "playerState";
    private static final String DEFAULT_STATE_KEY = "defaultState";
    private static final String FULL_SCREEN_FRAGMENT_TAG = "fullScreen";

    /**
     * Sentinels held in currentPosition; any positive value is instead a paused or saved offset in
     * milliseconds from VideoView.getCurrentPosition.
     */
    private static final int POSITION_COMPLETED = -1;
    private static final int POSITION_STOPPED = 0;

    /**
     * Play icon
     */
    @BindView(R.id.widget_video_play_icon) protected View playIcon;

    /**
     * Video placeholder
     */
    @BindView(R.id.widget_video_placeholder) protected ImageView placeholderImage;

    /**
     * Video player
     */
    @BindView(R.id.widget_video_view) protected VideoView videoView;

    /**
     * Install button
     */
    @BindView(R.id.widget_video_install_placeholder) protected View installPlaceholder;

    /**
     * Its text also acts as the flag that an install button was configured, which showInstallView
     * checks.
     */
    @BindView(R.id.widget_video_install_label) protected TextView installLabel;

    /**
     * Progress bar
     */
    @BindView(R.id.progress_bar) protected View progressBar;

    /**
     * Video URL
     */
    private String videoUrl;

    /**
     * Image URL
     */
    private String imageUrl;

    /**
     * Install button text
     */
    private String installButtonText;

    /**
     * Install button URL.
     */
    private String installButtonUrl;

    /**
     * Current video position
     */
    private int currentPosition = POSITION_STOPPED;

    /**
     * Install button text color.
     */
    private int buttonTextColor;

    /**
     * Install button background color.
     */
    private int buttonBgColor;

    /**
     * Install button icon drawable res id.
     */
    private int buttonIconResId;

    /**
     * Constructor.
     * @param context context.
     * @param attrs attributes.
     * @param defStyleAttr attr style.
     * @param defStyleRes xml style.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Each constructor ends in init(), which needs the superclass set up first because it
        // inflates into this layout.
        init();
    }

    /**
     * Constructor.
     * @param context context.
     * @param attrs attributes.
     * @param defStyleAttr attr style.
     */
    public VideoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Constructor.
     * @param context context.
     * @param attrs attributes.
     */
    public VideoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Constructor.
     * @param context context.
     */
    public VideoWidget(Context context) {
        super(context);
        init();
    }

    /**
     * Initialize widget.
     */
    private void init() {
        // Inflating and binding must come first: every listener below is attached to videoView,
        // which stays null until ButterKnife binds it.
        inflateLayout(getContext());
        videoView.setOnCompletionListener(new VideoPlayerListener());
        videoView.setOnPreparedListener(new VideoPlayerListener());
        // The press time is recorded on ACTION_DOWN, and a release within MAX_CLICK_DURATION
        // counts as a tap that toggles play and pause; a release 250 ms after the press toggles,
        // one at 400 ms does nothing.
        videoView.setOnTouchListener(new OnTouchListener() {

            private static final int MAX_CLICK_DURATION = 300;
            private long startClickTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Breaking here reaches the final return true, which lets the view receive the
                    // matching ACTION_UP.
                    case MotionEvent.ACTION_DOWN: {
                        startClickTime = Calendar.getInstance().getTimeInMillis();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                        if (clickDuration < MAX_CLICK_DURATION) {
                            if (videoView.isPlaying()) {
                                // A paused video records its offset so the play icon can resume it
                                // in place; one that cannot pause is stopped, which resets the
                                // offset to 0 so it restarts from the beginning.
                                if (videoView.canPause()) {
                                    videoView.pause();
                                    currentPosition = videoView.getCurrentPosition();
                                } else {
                                    stop();
                                }
                                ViewUtil.showViews(playIcon);
                            } else {
                                videoView.start();
                                ViewUtil.hideViews(playIcon);
                            }
                            // Short taps return false; a long press has no break and falls out of
                            // the switch to return true.
                            return false;
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Initialize promo video.
     * @param page promotion page.
     */
    public void initPromoVideo(PromotionPage page) {
        // A null page is ignored, keeping the current source and style.
        if (page != null) {
            setSrc(page.getVideoStreamUrl(),
                    page.getVideoCoverUrl(),
                    page.getVideoButtonText(),
                    page.getVideoButtonUrl()
            );

            // These values are stored for the full-screen intent as well as applied to the label
            // now.
            setButtonStyle(PromotionUtil.getVideoButtonTextColor(getContext(), page),
                    PromotionUtil.getVideoButtonBackgroundColor(getContext(), page),
                    PromotionUtil.getVideoButtonIconResource(getContext(), page)
            );

            // Play video
            stop();
            // stop() just above resets the offset only if a video was playing, so a paused offset
            // is reset here and the new video starts at the beginning.
            currentPosition = POSITION_STOPPED;
            // With currentPosition at 0, play() seeks to 0 and starts the new stream.
            play();
        }
    }

    /**
     * @param videoUrl video URL.
     */
    public void setSrc(String videoUrl) {
        // The overloads pass null for whatever is missing: no cover image, and no install button,
        // since initInstallButton needs both text and URL.
        setSrc(videoUrl, null);
    }

    /**
     * @param videoUrl video absolute URL
     * @param imageUrl image URL
     */
    public void setSrc(String videoUrl, String imageUrl) {
        setSrc(videoUrl, imageUrl, null, null);
    }

    /**
     * @param videoUrl video absolute URL
     * @param imageUrl image URL
     * @param buttonText install button text
     * @param buttonUrl install button url.
     */
    public void setSrc(String videoUrl,
                       String imageUrl,
                       String buttonText,
                       String buttonUrl) {
        // An empty or null video URL changes nothing, not even the image or button fields; only a
        // debug message is logged.
        if (!TextUtils.isEmpty(videoUrl)) {
            this.videoUrl = videoUrl;
            this.imageUrl = imageUrl;
            this.installButtonText = buttonText;
            this.installButtonUrl = buttonUrl;
            initPlaceholder(imageUrl);
            initInstallButton(buttonText, buttonUrl);

            // The play icon resumes in place when currentPosition holds a real offset, such as
            // 8000 after a pause; for 0 or -1 it calls play(), which reloads the URI, and for -1
            // skips the seek so playback starts from the beginning.
            playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.hideViews(playIcon);
                    if (currentPosition != POSITION_COMPLETED && currentPosition != POSITION_STOPPED) {
                        videoView.start();
                    } else {
                        play();
                    }
                }
            });
        } else {
            Log.d(getClass().getSimpleName(),
                    "Video URL can not be empty");
        }
    }

    /**
     * Play video in full screen mode.
     * @param activity activity that starts the full screen player
     * @param requestCode request code to run activity for result
     */
    public void enableFullScreenMode(Activity activity, int requestCode) {
        // Nothing happens until setSrc has stored a non-empty URL.
        if (!TextUtils.isEmpty(videoUrl)) {
            // The offset is read before stop() below, which would reset it to 0; a completed video
            // that is not playing again stays completed, and a negative offset is sent as completed.
            currentPosition = currentPosition == POSITION_COMPLETED && !videoView.isPlaying()
                    ? POSITION_COMPLETED : videoView.getCurrentPosition();
            int position = currentPosition < 0 ? POSITION_COMPLETED : currentPosition;
            Intent intent = FullScreenVideoActivity.generateIntent(getContext(),
                    new PlayerState(videoUrl, imageUrl, installButtonText,
                            installButtonUrl, position),
                    buttonBgColor, buttonTextColor, buttonIconResId);
            activity.startActivityForResult(intent, requestCode);
            // Local playback is stopped after the activity is launched, once the offset has
            // already been copied into the intent.
            stop();
        }
    }

    /**
     * Set button style.
     * @param buttonTextColor text color.
     * @param buttonBgColor background color.
     * @param buttonIconResId icon res id.
     */
    public void setButtonStyle(int buttonTextColor,
                               int buttonBgColor,
                               int buttonIconResId) {
        // Kept in fields because enableFullScreenMode passes them again to the full-screen
        // activity.
        this.buttonBgColor = buttonBgColor;
        this.buttonIconResId = buttonIconResId;
        this.buttonTextColor = buttonTextColor;
        setInstallButtonStyle();
    }

    /**
     * @return current video position
     */
    public int getPosition() {
        // After onSaveInstanceState this may already be 0, because that method calls stop(), which
        // resets it if the video was playing.
        return currentPosition;
    }

    /**
     * Set current video position.
     * @param position current position.
     * @see #POSITION_STOPPED
     * @see #POSITION_COMPLETED
     */
    public void setPosition(int position) {
        // For example, 15000 plays from 15 s; a negative value other than -1 also reaches play(),
        // which skips the seek and starts from the beginning.
        currentPosition = position;
        switch (currentPosition) {
            case POSITION_COMPLETED:
                stop();
                showInstallView();
                break;
            case POSITION_STOPPED:
                stop();
                break;
            default:
                play();
                break;
        }
    }

    /**
     * Stop video playback and show placeholder and
     * play button.
     */
    public void stop() {
        // Cover and play icon are shown even when nothing was playing; a paused video keeps its
        // offset because the reset below happens only while playing.
        ViewUtil.showViews(
                playIcon, placeholderImage);
        ViewUtil.hideViews(progressBar);
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
            currentPosition = POSITION_STOPPED;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The superclass state is nested under DEFAULT_STATE_KEY so onRestoreInstanceState can
        // hand it back unchanged.
        Bundle bundle = new Bundle();
        // The offset is read before stop(), which resets it to 0 when playing. A completed video
        // that is not playing again stays completed, and a negative offset is saved as completed.
        currentPosition = currentPosition == POSITION_COMPLETED && !videoView.isPlaying()
                ? POSITION_COMPLETED : videoView.getCurrentPosition();
        int position = currentPosition < 0 ? POSITION_COMPLETED : currentPosition;
        bundle.putParcelable(PLAYER_STATE,
                new PlayerState(videoUrl, imageUrl,
                        installButtonText, installButtonUrl, position));
        bundle.putString(VIDEO_URL_KEY, videoUrl);
        bundle.putParcelable(DEFAULT_STATE_KEY, super.onSaveInstanceState());
        // Playback stops on every save, leaving the widget showing the cover and play icon.
        stop();
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState; both keys are optional, and only fields
        // are restored, with no view updated and playback not restarted.
        Bundle bundle = (Bundle) state;
        if (bundle.containsKey(PLAYER_STATE)) {
            PlayerState playerState = bundle.getParcelable(PLAYER_STATE);
            if (playerState != null) {
                currentPosition = playerState.currentPosition;
                videoUrl = playerState.videoUrl;
                imageUrl = playerState.imageUrl;
                installButtonText = playerState.installButtonText;
                installButtonUrl = playerState.installButtonUrl;
            }
        }
        if (bundle.containsKey(VIDEO_URL_KEY)) {
            videoUrl = bundle.getString(VIDEO_URL_KEY);
        }
        super.onRestoreInstanceState(bundle.getParcelable(DEFAULT_STATE_KEY));
    }

    private void inflateLayout(Context context) {
        View root = inflate(context, R.layout.widget_video, this);
        ButterKnife.bind(this, root);
    }

    /**
     * Play video.
     */
    private void play() {
        // The spinner stays visible until onPrepared hides it together with the cover image.
        ViewUtil.hideViews(playIcon, installPlaceholder);
        ViewUtil.showViews(progressBar);
        // Errors from setting the URI, seeking or starting are logged and not rethrown.
        try {
            videoView.setVideoURI(Uri.parse(videoUrl));

            // A negative offset such as POSITION_COMPLETED skips the seek, so a finished video
            // restarts from 0; a saved 12000 resumes there.
            if (currentPosition >= 0) {
                videoView.seekTo(currentPosition);
            }
            videoView.start();
        } catch (IllegalArgumentException e) {
            LOGGER.error("Illegal argument", e);
        } catch (SecurityException e) {
            LOGGER.error("Security error", e);
        } catch (IllegalStateException e) {
            LOGGER.error("Illegal state", e);
        }
    }

    /**
     * Show install button.
     */
    private void showInstallView() {
        // The install view appears only once initInstallButton has set label text, which needs
        // both button text and URL; otherwise the play icon stays as stop() left it.
        if (!TextUtils.isEmpty(installLabel.getText())) {
            ViewUtil.hideViews(playIcon);
            ViewUtil.showViews(installPlaceholder);
            LOGGER.debug("Install button is shown");
        }
    }

    /**
     * Init placeholder.
     * @param imageUrl image URL
     */
    private void initPlaceholder(String imageUrl) {
        // An empty URL leaves whatever the placeholder already shows; Picasso loads the image
        // asynchronously.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(getContext())
                    .load(imageUrl)
                    .into(placeholderImage);
        }
    }

    /**
     * Init install button.
     * @param buttonText text
     * @param buttonUrl redirect URL.
     */
    private void initInstallButton(String buttonText, final String buttonUrl) {
        // If either value is empty, the label keeps its previous text and listener.
        if (!TextUtils.isEmpty(buttonText) && !TextUtils.isEmpty(buttonUrl)) {
            installLabel.setText(buttonText);
            installLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_VIEW lets the system pick the app that handles the URL.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonUrl));
                    getContext().startActivity(browserIntent);
                }
            });
        }
    }

    /**
     * Set install button style.
     */
    private void setInstallButtonStyle() {
        // Set text color and background
        Drawable bg = installLabel.getBackground();
        // Only shape and gradient backgrounds are tinted; any other background keeps its color,
        // while the text color and icon still apply.
        if (bg instanceof ShapeDrawable) {
            Paint paint = ((ShapeDrawable) bg).getPaint();
            paint.setColor(buttonBgColor);
        } else if (bg instanceof GradientDrawable) {
            ((GradientDrawable) bg).setColor(buttonBgColor);
        }
        installLabel.setTextColor(buttonTextColor);
        // The icon goes on the right; a resource id of 0 leaves no right-hand drawable.
        installLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, buttonIconResId, 0);
    }

    /**
     * Video player listener.
     */
    class VideoPlayerListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // stop() may set 0 if the player still reports playing; the assignment below overrides
            // that with -1, so the next play starts over.
            stop();
            showInstallView();
            currentPosition = POSITION_COMPLETED;
            LOGGER.debug("Video completed");
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Runs once the stream is ready, so the cover and spinner give way to the video
            // frames.
            ViewUtil.hideViews(placeholderImage, progressBar);
        }
    }

    /**
     * Player state for preserving.
     */
    public static class PlayerState implements Parcelable {

        /**
         * Same -1, 0 or millisecond-offset convention as the widget's currentPosition.
         */
        public String videoUrl;
        public String imageUrl;
        public int currentPosition;
        public String installButtonText;
        public String installButtonUrl;

        public PlayerState(String videoUrl, String imageUrl,
                           String installButtonText, String installButtonUrl, int currentPosition) {
            this.videoUrl = videoUrl;
            this.imageUrl = imageUrl;
            this.installButtonText = installButtonText;
            this.installButtonUrl = installButtonUrl;
            this.currentPosition = currentPosition;
        }

        /**
         * Reads in the exact order writeToParcel writes: four strings, then the int; changing one
         * order without the other scrambles the fields.
         */
        protected PlayerState(Parcel in) {
            videoUrl = in.readString();
            imageUrl = in.readString();
            installButtonText = in.readString();
            installButtonUrl = in.readString();
            currentPosition = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(videoUrl);
            dest.writeString(imageUrl);
            dest.writeString(installButtonText);
            dest.writeString(installButtonUrl);
            dest.writeInt(currentPosition);
        }

        /**
         * Lets Bundle.getParcelable and intent extras rebuild a PlayerState from a Parcel.
         */
        public static final Creator<PlayerState> CREATOR = new Creator<PlayerState>() {
            @Override
            public PlayerState createFromParcel(Parcel in) {
                return new PlayerState(in);
            }

            @Override
            public PlayerState[] newArray(int size) {
                return new PlayerState[size];
            }
        };
    }
}
