/*
 * Shows a ringtone product page with the cover in two sizes, the artist, the name, an audio
 * preview and two buttons: set as default ringtone, and assign to a contact. Each button builds an
 * action that reports the downloaded file to the install-click listener. The action is passed with
 * the item to setOnDownloadedAction, and the base class decides when it runs.
 * showUseButtonsVisible chooses between the use buttons and the buy button with price. Pausing the
 * parent activity stops the preview.
 */
package com.calrinix.portail.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.calrinix.portail.R;
import com.calrinix.portail.model.AbstractItem;
import com.calrinix.portail.model.RingtoneItem;
import com.calrinix.portail.model.file.FileType;
import com.calrinix.portail.util.DownloadManagerUtils;
import com.calrinix.portail.util.ViewUtil;

import java.io.File;

import rx.functions.Action0;

public class RingtoneDetailsWidget extends AbstractProductDetailsWidget {
    @BindView(R.id.ringtone_details_small_image)
    SquareImageView smallImage;

    @BindView(R.id.ringtone_details_big_image)
    SquareImageView bigImage;

    @BindView(R.id.ringtone_details_artist)
    TextView artist;

    @BindView(R.id.ringtone_details_name)
    TextView name;

    @BindView(R.id.ringtone_details_audio_widget)
    AudioWidget audioWidget;

    @BindView(R.id.ringtone_details_right_part)
    ViewGroup rightPart;

    @BindView(R.id.ringtone_details_set_default)
    View setDefaultButton;

    @BindView(R.id.ringtone_details_assign_to_contact)
    View assignToContactButton;

    public RingtoneDetailsWidget(Context context) {
        super(context);
    }

    public RingtoneDetailsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RingtoneDetailsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View inflateLayout(Context context) {
        return inflate(context, R.layout.widget_product_details_ringtone, this);
    }

    @Override
    public void initWidget(AbstractItem abstractItem) {
        // Base setup runs first. picasso, onInstallButtonClick and downloadedFile used below
        // belong to the base class.
        super.initWidget(abstractItem);

        // An item of any other type gets only the base setup; the ringtone views stay empty and
        // the buttons get no listeners.
        if (abstractItem instanceof RingtoneItem) {
            final RingtoneItem ringtoneItem = (RingtoneItem) abstractItem;

            picasso.load(ringtoneItem.getCover()).into(smallImage);
            picasso.load(ringtoneItem.getCover()).into(bigImage);
            artist.setText(ringtoneItem.getArtist());
            name.setText(ringtoneItem.getName());

            audioWidget.setSrc(ringtoneItem.getPreview());

            setDefaultButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at click time, so one set after initWidget still
                    // takes effect; if there is none, the click does nothing.
                    if (onInstallButtonClick != null) {
                        Action0 action0 = new Action0() {
                            @Override
                            public void call() {
                                // downloadedFile is read when the action runs, not when the button
                                // is clicked.
                                onInstallButtonClick.onSetDefaultRingtoneClicked(downloadedFile, ringtoneItem.getArtist(), ringtoneItem.getTitle());
                            }
                        };

                        setOnDownloadedAction(action0, abstractItem);
                    }
                }
            });

            assignToContactButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onInstallButtonClick != null) {
                        Action0 action0 = new Action0() {
                            @Override
                            public void call() {
                                onInstallButtonClick.onSetPersonalItemClicked(downloadedFile, FileType.RINGTONE);
                            }
                        };

                        setOnDownloadedAction(action0, abstractItem);
                    }
                }
            });
        }
    }

    @Override
    public void onParentActivityPaused() {
        // The null check covers a pause that happens after unbind has cleared the bindings.
        if (audioWidget != null) {
            audioWidget.stop();
        }
    }

    @Override
    public void showUseButtonsVisible(boolean isVisible) {
        // The use buttons show only when a downloaded file exists and the user is premium. For
        // example, a premium user without the file, or a non-premium user with it, sees the buy
        // button instead.
        File existFile = DownloadManagerUtils.getDownloadedFile(abstractItem);
        boolean isVisibleNew = existFile != null && subscriptionController.isPremiumUser();

        if (isVisibleNew) {
            ViewUtil.showViews(rightPart);
            ViewUtil.hideViews(productDetailsButton);
            ViewUtil.hideViews(productPrice);
        } else {
            ViewUtil.hideViews(rightPart);
            ViewUtil.showViews(productDetailsButton);

            // In the buy-button case, the price is hidden only for a premium user whose credit
            // amount is not zero; with zero credits, the price is shown.
            if (subscriptionController.isPremiumUser() && subscriptionController.isPremiumUser()
                    && subscriptionController.getCreditsAmount() != 0) {
                ViewUtil.hideViews(productPrice);
            } else {
                ViewUtil.showViews(productPrice);
            }
        }
    }
}
