/*
 * Shows an error dialog whose title and message default to string resources and can be replaced by
 * optional arguments. After the view exists the defaults are written first, and parseArguments
 * then overwrites only the texts whose keys were supplied. An optional listener hears OK taps and
 * also every dismissal, so a tap on OK reaches it through both callbacks.
 */
package com.calrinix.portail.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrinix.portail.R;

public class ErrorPopupFragment extends BaseDialogFragment {

    private static final String TITLE_KEY = "title";
    private static final String MESSAGE_KEY = "message";

    public interface ErrorListener {
        void onOKClick();

        void onDismiss();
    }

    @BindView(R.id.fragment_error_title)
    protected TextView titleView;

    @BindView(R.id.fragment_error_message)
    protected TextView messageView;

    @BindView(R.id.fragment_error_ok_button)
    protected TextView okButton;

    private String title;
    private String message;

    private ErrorListener errorListener;

    public static ErrorPopupFragment newInstance() {
        return newInstance(null, null);
    }

    public static ErrorPopupFragment newInstance(String message) {
        return newInstance(null, message);
    }

    /**
     * Null texts are left out of the bundle, so a key that is present always holds a non-null text
     * to show.
     */
    public static ErrorPopupFragment newInstance(String title, String message) {
        ErrorPopupFragment errorPopupFragment = new ErrorPopupFragment();

        Bundle args = new Bundle();
        if (title != null) {
            args.putString(TITLE_KEY, title);
        }
        if (message != null) {
            args.putString(MESSAGE_KEY, message);
        }
        errorPopupFragment.setArguments(args);

        return errorPopupFragment;
    }

    @Override
    public void onPostViewCreated(View view, Bundle savedInstanceState) {
        titleView.setText(stringResourcesManager.getString(getActivity(), R.string.error_title));
        messageView.setText(stringResourcesManager.getString(getActivity(), R.string.error_message));
        okButton.setText(stringResourcesManager.getString(getActivity(), R.string.error_ok_button));
        // Runs after the defaults so supplied texts replace them; in the reverse order the
        // defaults would always win.
        parseArguments(getArguments());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_error;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @OnClick(R.id.fragment_error_ok_button)
    protected void onOKClick() {
        // Dismissing first means this tap also reaches the listener's onDismiss, in addition to
        // onOKClick below.
        dismiss();

        if (errorListener != null) {
            errorListener.onOKClick();
        }
    }

    /**
     * Runs for every dismissal, whether from OK or a cancel, so listener.onDismiss cannot tell
     * which one happened.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (errorListener != null) {
            errorListener.onDismiss();
        }
    }

    protected void parseArguments(Bundle args) {
        if (args != null) {
            if (args.containsKey(TITLE_KEY)) {
                title = args.getString(TITLE_KEY);
                titleView.setText(title);
            }

            if (args.containsKey(MESSAGE_KEY)) {
                message = args.getString(MESSAGE_KEY);
                messageView.setText(message);
            }
        }
    }

}
