/*
 * Product detail view for games, built on AbstractProductDetailsWidget. inflateLayout supplies the
 * game layout. initWidget first runs the parent setup and then, only for a GameItem, fills the
 * cover, title, subtitle, a horizontal screenshot strip and the description. For a premium user it
 * then calls showUseButtonsVisible(false), which uses the subscription controller's premium flag
 * and credit amount to decide whether the use button and price stay on screen. setDownloadedFile
 * has an empty body, so download results change nothing in this view.
 */
package com.calrinix.portail.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calrinix.portail.R;
import com.calrinix.portail.model.AbstractItem;
import com.calrinix.portail.model.GameItem;
import com.calrinix.portail.ui.adapter.ImageAdapter;
import com.calrinix.portail.util.ViewUtil;

import java.io.File;

public class GameDetailsWidget extends AbstractProductDetailsWidget {

    @BindView(R.id.game_details_small_image)
    SquareImageView smallImage;

    @BindView(R.id.game_details_image_recycler)
    RecyclerView imageRecycler;

    @BindView(R.id.game_details_title)
    TextView title;
    @BindView(R.id.game_details_subtitle)
    TextView subtitle;

    @BindView(R.id.game_details_description)
    TextView descriptionTextView;

    public GameDetailsWidget(Context context) {
        super(context);
    }

    public GameDetailsWidget(Context context, AttributeSet attrs) {
        super(context,
                attrs);
    }

    public GameDetailsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,
                attrs,
                defStyleAttr);
    }

    @Override
    protected View inflateLayout(Context context) {
        // The layout is attached to this widget as root, and the views bound by the fields above
        // come from it.
        return inflate(context,
                R.layout.widget_product_details_game,
                this);
    }

    @Override
    public void initWidget(AbstractItem abstractItem) {
        super.initWidget(abstractItem);
        // Any other item type gets only the parent's setup, which leaves these views as the layout
        // defines them.
        if (abstractItem instanceof GameItem) {
            GameItem gameItem = (GameItem) abstractItem;
            picasso.load(gameItem.getCover())
                   .into(smallImage);
            title.setText(gameItem.getTitle());
            subtitle.setText(gameItem.getSubtitle());
            // The list is horizontal and not reversed, so screenshots scroll left to right in list
            // order.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(),
                                                                               LinearLayoutManager.HORIZONTAL,
                                                                               false);
            imageRecycler.setLayoutManager(layoutManager);
            imageRecycler.setAdapter(new ImageAdapter(getContext(),
                                                      picasso,
                                                      gameItem.getScreenShots()));
            descriptionTextView.setText(gameItem.getDescription());

            // Non-premium users skip this call, so their button and price keep whatever state the
            // parent setup left.
            if (subscriptionController.isPremiumUser()) {
                logger.warn("Premium: " + subscriptionController.isPremiumUser() + "  credits: " +
                                    subscriptionController.getCreditsAmount());
                showUseButtonsVisible(false);
            }
        }
    }

    @Override
    public void setDownloadedFile(File downloadedFile) {

    }

    /**
     * The flag reads inverted: true hides the button and the price. With false, both are shown for
     * non-premium users and for premium users, with or without credits left.
     */
    @Override
    public void showUseButtonsVisible(boolean isVisible) {
        if (isVisible) {
            ViewUtil.hideViews(productDetailsButton);
            ViewUtil.hideViews(productPrice);
        } else {

            if (subscriptionController.isPremiumUser()) {
                // Only a negative credit amount reaches the hide branch. With 0 credits the check
                // 0 >= 0 passes and both views show; with -1 they are hidden.
                if (subscriptionController.isPremiumUser() &&
                        subscriptionController.getCreditsAmount() >= 0) {
                    ViewUtil.showViews(productDetailsButton);
                    ViewUtil.showViews(productPrice);
                } else {
                    ViewUtil.hideViews(productDetailsButton);
                    ViewUtil.hideViews(productPrice);
                }
            } else {
                ViewUtil.showViews(productDetailsButton);
                ViewUtil.showViews(productPrice);
            }
        }
    }

}
