/*
 * Plays a video full screen and returns the playback position to the caller. The caller builds the
 * intent with generateIntent from a player state and button style. handleExtras copies each extra
 * that is present into a field, and onCreate passes the fields to the bound VideoWidget together
 * with the start position. When onConfigurationChanged reports portrait, the current position is
 * put into the launching intent and returned as RESULT_OK, and the activity finishes.
 */
package com.calrinix.portail.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import butterknife.BindView;

import com.calrinix.portail.R;
import com.calrinix.portail.ui.widget.VideoWidget;

public class FullScreenVideoActivity extends BaseActivity {

    private static final String VIDEO_URL_EXTRA = "videoUrl";
    private static final String IMAGE_URL_EXTRA = "imageUrl";
    private static final String INSTALL_TEXT_EXTRA = "installText";
    private static final String INSTALL_URL_EXTRA = "installUrl";
    private static final String BUTTON_BG_EXTRA = "buttonBgColor";
    private static final String BUTTON_TEXT_EXTRA = "buttonTextColor";
    private static final String BUTTON_ICON_EXTRA = "buttonIconColor";
    /**
     * Public key shared by the launch extras and the result intent; the caller reads the returned
     * position under it.
     */
    public static final String VIDEO_POSITION = "videoPosition";

    private String videoUrl;
    private String imageUrl;
    private String installText;
    private String installUrl;
    /**
     * Stays 0 when the extra is absent, so the widget then starts from position 0.
     */
    private int position;
    private int buttonBgColor;
    private int buttonTextColor;
    private int buttonIconResId;

    @BindView(R.id.full_screen_video_view)
    protected VideoWidget videoWidget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_full_screen_video);
        // Relies on handleExtras having filled the fields; a missing string extra is passed on as
        // null.
        videoWidget.setSrc(videoUrl, imageUrl, installText, installUrl);
        videoWidget.setButtonStyle(buttonTextColor, buttonBgColor, buttonIconResId);
        videoWidget.setPosition(position);
    }


    public static Intent generateIntent(Context context, VideoWidget.PlayerState playerState, int buttonBgColor, int buttonTextColor, int buttonIconResId) {
        Bundle args = new Bundle();
        args.putString(VIDEO_URL_EXTRA, playerState.videoUrl);
        args.putString(IMAGE_URL_EXTRA, playerState.imageUrl);
        args.putString(INSTALL_TEXT_EXTRA, playerState.installButtonText);
        args.putString(INSTALL_URL_EXTRA, playerState.installButtonUrl);
        args.putInt(VIDEO_POSITION, playerState.currentPosition);
        args.putInt(BUTTON_BG_EXTRA, buttonBgColor);
        args.putInt(BUTTON_TEXT_EXTRA, buttonTextColor);
        args.putInt(BUTTON_ICON_EXTRA, buttonIconResId);

        return new Intent(context, FullScreenVideoActivity.class).putExtras(args);
    }


    @Override
    public void handleExtras(Bundle args) {
        if (args != null) {
            // Each key is checked separately, so an absent extra leaves its field at the default
            // (null or 0) instead of overwriting it.
            if (args.containsKey(VIDEO_URL_EXTRA))
                videoUrl = args.getString(VIDEO_URL_EXTRA);
            if (args.containsKey(IMAGE_URL_EXTRA))
                imageUrl = args.getString(IMAGE_URL_EXTRA);
            if (args.containsKey(INSTALL_TEXT_EXTRA))
                installText = args.getString(INSTALL_TEXT_EXTRA);
            if (args.containsKey(INSTALL_URL_EXTRA))
                installUrl = args.getString(INSTALL_URL_EXTRA);
            if (args.containsKey(VIDEO_POSITION))
                position = args.getInt(VIDEO_POSITION);
            if (args.containsKey(BUTTON_BG_EXTRA))
                buttonBgColor = args.getInt(BUTTON_BG_EXTRA);
            if (args.containsKey(BUTTON_ICON_EXTRA))
                buttonIconResId = args.getInt(BUTTON_ICON_EXTRA);
            if (args.containsKey(BUTTON_TEXT_EXTRA))
                buttonTextColor = args.getInt(BUTTON_TEXT_EXTRA);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only a change to portrait produces a result; any other orientation does nothing here
        // beyond the superclass call.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            prepareResult();
        }
    }

    private void prepareResult() {
        Intent intent = getIntent();
        // Reuses the launching intent, so the result also carries every original extra, with
        // VIDEO_POSITION replaced by the widget's current value: launched at 0 and played to
        // 15000, the caller gets 15000.
        intent.putExtra(VIDEO_POSITION, videoWidget.getPosition());
        setResult(RESULT_OK, intent);
        // setResult comes before finish so that the result is delivered to the caller.
        finish();
    }
}
