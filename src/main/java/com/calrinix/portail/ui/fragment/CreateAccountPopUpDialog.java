/*
 * Shows a create-account popup whose title and description come from the string manager, in one of
 * two modes chosen by a "mode" argument. In the MainActivity force mode the dialog cannot be
 * cancelled, its close button is hidden and close taps are ignored. In any other mode a close tap
 * posts the tapped view on the event bus. Views are bound in onCreateView, and the window
 * background is made transparent after the view is built.
 */
package com.calrinix.portail.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrinix.portail.R;
import com.calrinix.portail.ui.activity.MainActivity;
import com.calrinix.portail.ui.widget.CreateAccountWidget;

public class CreateAccountPopUpDialog extends BaseDialogFragment {

    public static final String TAG = CreateAccountPopUpDialog.class.getSimpleName();
    public static final String ADDRESS = "address";
    private static final int REQUEST_LOCATION = 1007;

    @BindView(R.id.fragment_meteo_popup_title)
    protected TextView titlePopup;

    @BindView(R.id.popup_des)
    protected TextView desPopup;

    @BindView(R.id.createAccountPopupLayout)
    CreateAccountWidget createAccountPopupLayout;

    @BindView(R.id.closeDialogButton)
    ImageView closeDialogButton;

    private String mode;

    /**
     * Copies only the "mode" entry into a new bundle; a null bundle, or one without that key,
     * gives a dialog with no arguments, which behaves as the non-forced mode.
     */
    public static CreateAccountPopUpDialog newInstance(Bundle args) {
        CreateAccountPopUpDialog dialog = new CreateAccountPopUpDialog();
        if (args != null) {
            if (args.containsKey("mode")) {
                Bundle bundleArg = new Bundle();
                bundleArg.putString("mode", args.getString("mode"));
                dialog.setArguments(bundleArg);

            }
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("mode"))
                mode = getArguments().getString("mode");

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titlePopup.setText(stringResourcesManager.getString(getActivity(), R.string.create_account_title));
        desPopup.setText(stringResourcesManager.getString(getActivity(), R.string.create_account_des));
        // The null check comes first, so a missing mode never forces the dialog.
        if (mode != null && mode.equals(MainActivity.DIALOG_ACCOUNT_OPTION_FORCE)) {
            setCancelable(false);
            closeDialogButton.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing the window drawable leaves the popup's own layout as the only visible frame.
     */
    @Override
    public void onPostViewCreated(View view, Bundle savedInstanceState) {
        //Transparent background
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_create_account_popup;
    }

    @OnClick(R.id.closeDialogButton)
    public void onCloseDialogListener(View view) {
        // Repeats the force-mode check, so a click that reaches this handler in force mode still
        // does nothing.
        if (mode == null || !mode.equals(MainActivity.DIALOG_ACCOUNT_OPTION_FORCE)) {
            // The dialog does not dismiss itself here; whether it closes depends on whoever
            // receives this event.
            bus.post(view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views to the root view returned by the base class, so onViewCreated
        // can use them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
