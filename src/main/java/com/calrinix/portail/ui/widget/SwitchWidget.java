package com.calrinix.portail.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;

import javax.inject.Inject;

/**
 * On / OFF switch widget.
 */
public class SwitchWidget extends RelativeLayout {

    @Inject
    StringResourcesManager stringResourcesManager;

    /**
     * Text view that represents ON state
     */
    @BindView(R.id.widget_switch_yes) protected TextView yesTextView;

    /**
     * Text view that represents OFF state
     */
    @BindView(R.id.widget_switch_no) protected TextView noTextView;

    /**
     * Switch image.
     */
    @BindView(R.id.widget_switch_image) protected ImageView switchImage;

    /**
     * Switch listener.
     */
    protected OnSwitchListener onSwitchListener;

    /**
     * Constructor.
     * @param context context.
     * @param attrs attributes.
     * @param defStyleAttr attr style.
     * @param defStyleRes xml style.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwitchWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Constructor.
     * @param context context.
     * @param attrs attributes.
     * @param defStyleAttr attr style.
     */
    public SwitchWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Constructor.
     * @param context context.
     * @param attrs attributes.
     */
    public SwitchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Constructor.
     * @param context context.
     */
    public SwitchWidget(Context context) {
        super(context);
        init();
    }

    /**
     * Set switch listener.
     * @param listener listener.
     */
    public void setOnSwitchListener(OnSwitchListener listener) {
        onSwitchListener = listener;
    }

    /**
     * Set switch state
     * @param state state
     */
    public void setSwitch(boolean state) {
        // Sets the state without notifying the listener; only a tap reports a change.
        switchImage.setActivated(state);
    }

    /**
     * On switch.
     */
    @OnClick(R.id.widget_switch_image)
    protected void onSwitch() {
        // Toggles first, so the listener receives the new state rather than the old one.
        switchImage.setActivated(!switchImage.isActivated());
        // The listener is optional; taps still toggle the image when none is set.
        if(onSwitchListener != null) {
            onSwitchListener.onSwitch(switchImage.isActivated());
        }
    }

    /**
     * Initialize widget.
     */
    private void init() {
        // Inflating must come before binding, because binding looks the child views up inside this
        // layout and throws on a missing one.
        inflate(getContext(), R.layout.widget_switch, this);
        ButterKnife.bind(this);
        // Injection must come before the label setup below, which reads stringResourcesManager;
        // until then the field is null.
        CalrinixApplication.get().getPortailComponent().inject(this);

        // Every constructor runs this, so each widget starts in the ON state whatever attributes
        // it received.
        setSwitch(true);
        yesTextView.setText(stringResourcesManager.getString(getContext(), R.string.my_account_yes));
        noTextView.setText(stringResourcesManager.getString(getContext(), R.string.my_account_no));
    }

    /**
     * On switch listener.
     */
    public interface OnSwitchListener {
        /**
         * On switch.
         * @param state switch state.
         */
        void onSwitch(boolean state);
    }
}
