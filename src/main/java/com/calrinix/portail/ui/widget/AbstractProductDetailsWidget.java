/*
 * Base view for a product details screen that decides the main button's label, the price line and
 * whether the use buttons show, from the item and the user's subscription state. Constructors
 * inflate the subclass layout, bind views, inject dependencies and localize fixed labels;
 * initWidget is then called for each item. A subclass can defer work with setOnDownloadedAction:
 * the action waits until the host reports a file through setDownloadedFile, which runs it once.
 * Main button clicks go to the OnInstallClickListener set by the host.
 */
package com.calrinix.portail.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.model.AbstractItem;
import com.calrinix.portail.model.BTConstants;
import com.calrinix.portail.model.Offer;
import com.calrinix.portail.model.OfferDetails;
import com.calrinix.portail.network.SubscriptionController;
import com.calrinix.portail.ui.activity.ProductActivity;
import com.calrinix.portail.util.HCNXLog;
import com.calrinix.portail.util.TextUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action0;

public abstract class AbstractProductDetailsWidget extends RelativeLayout {

    private static final String TAG = "AbstractProductDetailsWidget";

    /**
     * Named after the concrete subclass, so each subclass logs under its own name.
     */
    protected Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    @Inject
    Picasso picasso;

    @Inject
    SubscriptionController subscriptionController;

    @Inject
    StringResourcesManager stringResourcesManager;

    @BindView(R.id.product_details_button)
    ProductDetailsButtonWidget productDetailsButton;

    /**
     * The price and the two text views below are optional in layouts; each use is guarded by a
     * null check, directly or through getOfferFromServiceId.
     */
    @Nullable
    @BindView(R.id.product_details_price)
    TextView productPrice;

    @Nullable
    @BindView(R.id.product_details_assign_to_contact_textview)
    TextView assignToContactTextView;

    @Nullable
    @BindView(R.id.product_details_set_default)
    TextView setDefaultTextView;

    /**
     * Set in init and used for the localized button texts in initWidget.
     */
    private Context context;

    protected AbstractItem abstractItem;
    protected File downloadedFile;
    /**
     * Pending action to run once a downloaded file is reported; cleared after it runs or when a
     * different item is shown.
     */
    protected Action0 onDownloadedAction;
    private Action0 onPermissionGrantedAction;
    protected ProductActivity.OnInstallClickListener onInstallButtonClick;


    public AbstractProductDetailsWidget(Context context) {
        super(context);
        init(context, null);
    }

    public AbstractProductDetailsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AbstractProductDetailsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        this.context = context;
    }

    protected abstract View inflateLayout(Context context);

    protected void init(Context context, AttributeSet attrs) {
        ButterKnife.bind(this, inflateLayout(context));
        // Uses the application instance without a context, unlike AbstractItemWidget.
        CalrinixApplication.get().getPortailComponent().inject(this);
        this.context = context;
        if (setDefaultTextView != null) {
            setDefaultTextView.setText(stringResourcesManager.getString(context, R.string.product_details_set_default));
        }
        if (assignToContactTextView != null) {
            assignToContactTextView.setText(stringResourcesManager.getString(context, R.string.product_details_set_to_contact));
        }
    }


    /**
     * Empty hooks; subclasses override them to react to the activity pausing and to show or hide
     * their use buttons.
     */
    public void onParentActivityPaused() {}

    public void showUseButtonsVisible(boolean isVisible) {}

    public void initWidget(final AbstractItem abstractItem) {
        // Any exception in this setup, including a malformed credit count, is dropped so the
        // visibility step below still runs.
        try {
            // Items are matched by skui: showing the same item again keeps a pending download
            // action, while the first item or a different one drops it.
            if (this.abstractItem == null || !TextUtils.equals(this.abstractItem.getSkui(), abstractItem.getSkui())) {
                // New item selected -> reset the downloaded action
                onDownloadedAction = null;
            }
            this.abstractItem = abstractItem;
            // The listener field is read at click time, so it may be set after initWidget.
            productDetailsButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onInstallButtonClick != null) {
                        onInstallButtonClick.onProductButtonClicked(abstractItem);
                    }
                }
            });

            // Free item gives the free text; a non-premium user gets subscribe plus the
            // subscription price; a premium user with credits gets download; a premium user with 0
            // credits gets buy plus the buy-more price.
            if (abstractItem.isFree()) {
                productDetailsButton.setButtonText(stringResourcesManager.getString(context, R.string.product_details_free));
            } else {
                if (!subscriptionController.isPremiumUser()) {
                    productDetailsButton.setButtonText(stringResourcesManager.getString(context, R.string.product_details_subscribe));
                    setTextPriceSubscribe();
                } else if (subscriptionController.getCreditsAmount() > 0) {
                    productDetailsButton.setButtonText(stringResourcesManager.getString(context, R.string.download));
                } else {
                    productDetailsButton.setButtonText(stringResourcesManager.getString(context, R.string.product_details_buy));
                    setTextPriceBuyMore();
                }
            }
        } catch (Exception ignore) {}

        HCNXLog.w("DBG", "Premium " + subscriptionController.isPremiumUser() + " Premium showUse " + (subscriptionController.isPremiumUser() && subscriptionController.getCreditsAmount() > 0));
        // Use buttons stay hidden for free items; otherwise a premium user with 3 credits sees
        // them, while one with 0 credits or a non-premium user does not.
        if (abstractItem.isFree()){
            showUseButtonsVisible(false);
        } else {
            logger.warn("Premium: " + subscriptionController.isPremiumUser() + "  credits: " + subscriptionController.getCreditsAmount());
            showUseButtonsVisible(subscriptionController.isPremiumUser() && subscriptionController.getCreditsAmount() > 0);
        }
    }

    private void setTextPriceSubscribe() {
        Offer offerSubscribe = getOfferFromServiceId(BTConstants.PORTAIL_SUBSCRIBE_SERVICE_ID);
        // Shows the first subscription's price; with no matching offer or no subscriptions the
        // price text is left as it was.
        if (offerSubscribe != null && offerSubscribe.getSubscriptions() != null && !offerSubscribe.getSubscriptions().isEmpty()) {
            double priceSubscribe = offerSubscribe.getSubscriptions().get(0).getPrice();
            String price = stringResourcesManager.getString(getContext(), R.string.product_detail_price, TextUtil.formatPrice(priceSubscribe));
            productPrice.setText(price);
        }
    }

    private Offer getOfferFromServiceId(String serviceId) {
        Offer offerOutput = null;
        // The item's offer list wrapper must be non-null; only the inner list is checked.
        List<Offer> offerList = abstractItem.getOfferList().getOfferList();
        // Returns null without searching when there is no price view, which also keeps both price
        // setters from writing to it.
        if (productPrice != null && offerList != null && offerList.size() > 0) {
            for (Offer offer : offerList) {
                String offerServiceId = offer.getId();
                // The first offer whose id matches, ignoring case, wins.
                if (serviceId.equalsIgnoreCase(offerServiceId)) {
                    offerOutput = offer;
                    break;
                }
            }
        }
        return offerOutput;
    }

    private void setTextPriceBuyMore() {
        Offer offerBuyMore = getOfferFromServiceId(BTConstants.PORTAIL_BUY_SERVICE_ID);
        if ( offerBuyMore != null && offerBuyMore.getProducts() != null && !offerBuyMore.getProducts().isEmpty()) {
            OfferDetails offerDetails = offerBuyMore.getProducts().get(0);
            // Total credits are paid plus free, so "10" and "2" give 12; a non-numeric value
            // throws NumberFormatException, which initWidget's catch absorbs.
            int creditBuyMore = Integer.parseInt(offerDetails.getCredits()) + Integer.parseInt(offerDetails.getFreeCredits());
            String price = stringResourcesManager.getString(getContext(), R.string.product_detail_price_buy_more, TextUtil.formatPrice(offerDetails.getPrice().doubleValue()));

            String textCreditBuyMore = stringResourcesManager.getString(getContext(), R.string.product_detail_credit_buy_more, String.valueOf(creditBuyMore));
            productPrice.setText(price);
        }
    }

    public void setDownloadedFile(File downloadedFile) {
        this.downloadedFile = downloadedFile;
        // A null file is stored but changes nothing else; the use buttons are not hidden again.
        boolean downloaded = downloadedFile != null;
        if (downloaded) {
            logger.warn("File was already downloaded");
            showUseButtonsVisible(true);
            // Nulling the field after the call makes a pending action run at most once.
            if (onDownloadedAction != null) {
                onDownloadedAction.call();
                onDownloadedAction = null;
            }
        }
    }

    public void setOnInstallButtonClick(ProductActivity.OnInstallClickListener onInstallButtonClick) {
        this.onInstallButtonClick = onInstallButtonClick;
    }

    protected void setOnDownloadedAction(Action0 action, AbstractItem abstractItem) {
        // Without a file the action is stored, replacing any earlier one, and the install listener
        // is called as if the button were clicked, so onInstallButtonClick must be set; with a
        // file already present the action runs at once.
        if (downloadedFile == null) {
			onDownloadedAction = action;
			onInstallButtonClick.onProductButtonClicked(abstractItem);
		} else {
            action.call();
        }
    }
}
