/*
 * A layout that plays one audio URL through a MediaPlayer on the music stream, swapping a play
 * icon for a stop icon and a progress bar while the sound loads and plays. setSrc arms the play
 * icon with the URL. A click calls play, which resets the player, sets the source and prepares it
 * asynchronously. PlayerListener then starts playback once the player is prepared, but only if the
 * stop icon is still shown. stop restores the icons. The player is created in init, released on
 * detach and recreated on attach, so code that can run in between must check it for null.
 */
package com.calrinix.portail.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrinix.portail.R;
import com.calrinix.portail.util.ViewUtil;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioWidget extends RelativeLayout {

    private final static Logger LOGGER = LoggerFactory.getLogger(AudioWidget.class.getSimpleName());

    /**
     * Null between onDetachedFromWindow and the next onAttachedToWindow.
     */
    private MediaPlayer mediaPlayer;
    private String url;

    @BindView(R.id.widget_audio_play_icon)
    protected View playIcon;
    @BindView(R.id.widget_audio_stop_icon)
    protected View stopIcon;
    @BindView(R.id.progress_bar)
    protected View progressBar;

    public AudioWidget(Context context) {
        super(context);
        init();
    }

    public AudioWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AudioWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    //---------------------------------------------------------------------------
    // LIFECYCLE
    //---------------------------------------------------------------------------

    private void init() {
        // Must run first: stopIcon is bound by ButterKnife inside inflateLayout, and the listener
        // below would fail on a null view otherwise.
        inflateLayout(getContext());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        stopIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                stop();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A widget attached again after leaving its screen gets a new player.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The player's native resources are released when the widget leaves its screen.
        stop();
        mediaPlayer.release();
        mediaPlayer = null;
        super.onDetachedFromWindow();
    }

    private void inflateLayout(final Context context) {
        final View v = inflate(context, R.layout.widget_audio, this);
        ButterKnife.bind(this, v);
    }

    public void setSrc(final String url) {
        // Each call replaces the play icon's listener, so only the URL from the latest call is
        // played.
        playIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                play(url);
            }
        });
    }

    //---------------------------------------------------------------------------
    // ACTIONS
    //---------------------------------------------------------------------------

    private void play(final String url) {
        // The stop icon's visibility doubles as the flag that playback is still wanted; onPrepared
        // reads it before starting.
        ViewUtil.hideViews(playIcon);
        ViewUtil.showViews(stopIcon, progressBar);

        try {
            // reset() returns the player to idle, so setDataSource is accepted even after an
            // earlier play or completion. Failures are logged and not rethrown, and the play icon
            // comes back.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            LOGGER.error("Illegal argument", e);
            stop();
        } catch (SecurityException e) {
            LOGGER.error("Security error", e);
            stop();
        } catch (IllegalStateException e) {
            LOGGER.error("Illegal state", e);
            stop();
        } catch (IOException e) {
            LOGGER.error("IO error", e);
            stop();
        }
        mediaPlayer.setOnCompletionListener(new PlayerListener());
        mediaPlayer.setOnPreparedListener(new PlayerListener());
    }

    public void stop() {
        ViewUtil.showViews(playIcon);
        ViewUtil.hideViews(stopIcon, progressBar);

        // isPlaying is false while preparing, so a stop during loading only swaps the icons.
        // onPrepared then sees the stop icon hidden and leaves the player unstarted.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

    }

    //---------------------------------------------------------------------------
    // INNER CLASSES
    //---------------------------------------------------------------------------

    class PlayerListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // After completion the player goes back to idle. The following stop() then only resets
            // the icons, since isPlaying is false.
            mp.reset();
            stop();
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Example: play, then stop before preparation ends. Here stopIcon is hidden, so the
            // prepared player is never started.
            progressBar.setVisibility(GONE);
            if (ViewUtil.isVisible(stopIcon)) {
                mp.start();
            }
        }
    }
}
