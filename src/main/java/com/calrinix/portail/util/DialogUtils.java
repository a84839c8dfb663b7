/*
 * Builds alert and progress dialogs from a title, a message and up to three DialogButton pairs of
 * label and click listener. Both builders map buttons by position: the first becomes positive, the
 * second negative and the third neutral. The two public progress builders share makeProgressDialog
 * and differ only in the bar style.
 */
package com.calrinix.portail.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

/**
 * Util class for creating different dialogs
 */
public final class DialogUtils {
    /**
     * Count format for the horizontal progress dialog, which fills it with the current progress
     * and the maximum, read here as kilobytes.
     */
    public static final String KILOBYTES_PROGRESS_FORMAT = "%1d KB / %2d KB";

    private DialogUtils() {
    }

    @NonNull
    public static AlertDialog createCustomDialog(Context context, String title, String description,
                                                 boolean cancelable, DialogButton... buttons) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(description)
                .setCancelable(cancelable);
        if (buttons != null) {
            // Cases fall through. Three buttons set neutral, negative and positive; two set
            // negative and positive; one sets only positive. The default label sits on case 3, so
            // more than three buttons use the first three and ignore the rest, and an empty array
            // adds none.
            switch (buttons.length) {
                case 0:
                    break;
                default:
                case 3:
                    builder.setNeutralButton(buttons[2].getValue(), buttons[2].getListener());
                case 2:
                    builder.setNegativeButton(buttons[1].getValue(), buttons[1].getListener());
                case 1:
                    builder.setPositiveButton(buttons[0].getValue(), buttons[0].getListener());
                    break;
            }
        }
        return builder.create();
    }

    @NonNull
    public static ProgressDialog makeHorizontalProgressDialog(Context context, String title, String description,
                                                              DialogButton... buttons) {
        return makeProgressDialog(context, title, description, ProgressDialog.STYLE_HORIZONTAL,
                buttons);
    }

    @NonNull
    public static ProgressDialog makeSpinnerProgressDialog(Context context, String title, String description,
                                                           DialogButton... buttons) {
        return makeProgressDialog(context, title, description, ProgressDialog.STYLE_SPINNER,
                buttons);
    }

    @NonNull
    private static ProgressDialog makeProgressDialog(Context context, String title, String description,
                                                     int progressStyle, DialogButton... buttons) {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle(title);
        progress.setMessage(description);
        progress.setProgressStyle(progressStyle);
        // The back key cannot dismiss a progress dialog; it closes only through one of its buttons
        // or from code.
        progress.setCancelable(false);
        // The kilobyte count format applies only to the horizontal bar; the spinner shows no
        // counts.
        if (progressStyle == ProgressDialog.STYLE_HORIZONTAL) {
            progress.setProgressNumberFormat(KILOBYTES_PROGRESS_FORMAT);
        }
        if (buttons != null) {
            // Same fall-through mapping as createCustomDialog, using setButton with the
            // DialogInterface button constants.
            switch (buttons.length) {
                case 0:
                    break;
                default:
                case 3:
                    progress.setButton(DialogInterface.BUTTON_NEUTRAL, buttons[2].getValue(), buttons[2].getListener());
                case 2:
                    progress.setButton(DialogInterface.BUTTON_NEGATIVE, buttons[1].getValue(), buttons[1].getListener());
                case 1:
                    progress.setButton(DialogInterface.BUTTON_POSITIVE, buttons[0].getValue(), buttons[0].getListener());
                    break;
            }
        }
        return progress;
    }

    /**
     * Label and listener pair. A null listener leaves the button to simply close the dialog.
     */
    public static class DialogButton {
        private String value;
        private DialogInterface.OnClickListener listener;

        public DialogButton(String value, DialogInterface.OnClickListener listener) {
            this.value = value;
            this.listener = listener;
        }

        public String getValue() {
            return value;
        }

        public DialogInterface.OnClickListener getListener() {
            return listener;
        }
    }
}
