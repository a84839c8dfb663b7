/*
 * Fills the shared product-details widget with a wallpaper's cover, title and subtitle, and
 * chooses between its own action buttons and the inherited details button and price. initWidget
 * fills the views only for WallpaperItem values and wires the two buttons. Each button hands
 * setOnDownloadedAction an action that passes downloadedFile to the onInstallButtonClick listener,
 * either to set the default wallpaper or to assign the wallpaper to a contact.
 * showUseButtonsVisible derives visibility from whether the item's file is already downloaded and
 * from the subscription state.
 */
package com.calrinix.portail.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrinix.portail.R;
import com.calrinix.portail.model.AbstractItem;
import com.calrinix.portail.model.WallpaperItem;
import com.calrinix.portail.model.file.FileType;
import com.calrinix.portail.util.DownloadManagerUtils;
import com.calrinix.portail.util.ViewUtil;

import java.io.File;

import rx.functions.Action0;

public class WallPaperDetailsWidget extends AbstractProductDetailsWidget {

    @BindView(R.id.wallpaper_details_image) ImageView image;
    @BindView(R.id.wallpaper_details_title) TextView title;
    @BindView(R.id.wallpaper_details_subtitle) TextView subtitle;

    @BindView(R.id.wallpaper_details_right_part) ViewGroup rightPart;
    @BindView(R.id.wallpaper_details_set_default) View setDefaultButton;
    @BindView(R.id.wallpaper_details_assign_to_contact) View assignToContactButton;

    private Action0 onPermissionGrantedAction;


    public WallPaperDetailsWidget(Context context) {
        super(context);
    }

    public WallPaperDetailsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallPaperDetailsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View inflateLayout(Context context) {
        return inflate(context, R.layout.widget_product_details_wallpaper, this);
    }

    @Override
    public void initWidget(final AbstractItem item) {
        super.initWidget(item);

        // Other item types get only the parent's setup: these views keep their inflated content
        // and the buttons get no listeners.
        if (item instanceof WallpaperItem) {
            WallpaperItem wallpaperItem = (WallpaperItem) item;

            picasso
                    .load(wallpaperItem.getCover())
                    .into(image);

            title.setText(wallpaperItem.getTitle());
            subtitle.setText(wallpaperItem.getSubtitle());

            setDefaultButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, the click does nothing.
                    if (onInstallButtonClick != null) {
                        Action0 onDownloadedAction = new Action0() {
                            @Override
                            public void call() {
                                // downloadedFile is read when setOnDownloadedAction invokes the
                                // action, not when the button is clicked.
                                onInstallButtonClick.onSetDefaultWallpaperClicked(downloadedFile);
                            }
                        };

                        // item is the final parameter captured by this listener, so the action is
                        // tied to the item given to initWidget.
                        setOnDownloadedAction(onDownloadedAction, item);
                    }
                }
            });

            assignToContactButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onInstallButtonClick != null) {
                        Action0 onDownloadedAction = new Action0() {
                            @Override
                            public void call() {
                                // Same flow as the set-default button, but routed to the
                                // personal-item callback with the file tagged as a wallpaper.
                                onInstallButtonClick.onSetPersonalItemClicked(downloadedFile, FileType.WALLPAPER);
                            }
                        };

                        setOnDownloadedAction(onDownloadedAction, item);
                    }
                }
            });

        }
    }

    @Override
    public void showUseButtonsVisible(boolean isVisible) {
        File existFile = DownloadManagerUtils.getDownloadedFile(abstractItem);
        // Visibility comes only from the downloaded file and premium status, not from isVisible;
        // for example, a premium user with no downloaded file falls to the else branch.
        boolean isVisibleNew = existFile != null && subscriptionController.isPremiumUser();

        if (isVisibleNew) {
            ViewUtil.showViews(rightPart);
            ViewUtil.hideViews(productDetailsButton);
            ViewUtil.hideViews(productPrice);
        } else {
            ViewUtil.hideViews(rightPart);
            ViewUtil.showViews(productDetailsButton);

            // Reduces to "not premium, or premium with zero credits"; a premium user with 3
            // credits and no downloaded file sees the details button but no price.
            if (!subscriptionController.isPremiumUser() || (subscriptionController.isPremiumUser() && subscriptionController.getCreditsAmount() == 0)) {
                ViewUtil.showViews(productPrice);
            } else {
                ViewUtil.hideViews(productPrice);
            }
        }
    }


}
