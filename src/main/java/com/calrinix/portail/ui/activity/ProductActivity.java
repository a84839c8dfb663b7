/*
 * Shows the detail screen for one ringtone, game or wallpaper, named by the SKU and product type
 * carried in the intent extras. Each onResume refreshes the credit count, loads a grid of other
 * products from the matching cached selection, fetches the product, and fills a details widget
 * chosen by type. The widget's install button runs a listener that checks the free-download quota,
 * subscription and credits, and runtime permissions. After those checks it requests a delivery URL
 * and starts the file download. Permission answers come back through onRequestPermissionsResult,
 * which either runs the stored onPermissionGrantedAction or offers the app settings screen. Shared
 * fields tie the steps together: productSkui, productType and selectionName come from the extras,
 * while widget, productItem and paymentType are set as the steps run.
 */
package com.calrinix.portail.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calrinix.portail.R;
import com.calrinix.portail.db.bean.DBSerializedBean;
import com.calrinix.portail.event.AlertMessageEvent;
import com.calrinix.portail.event.StartActivityEvent;
import com.calrinix.portail.model.AbstractItem;
import com.calrinix.portail.model.BTConstants;
import com.calrinix.portail.model.Credits;
import com.calrinix.portail.model.DeliveryUrl;
import com.calrinix.portail.model.OfferList;
import com.calrinix.portail.model.ProductList;
import com.calrinix.portail.model.ProductType;
import com.calrinix.portail.model.Selection;
import com.calrinix.portail.model.Selections;
import com.calrinix.portail.model.file.FileDescriptor;
import com.calrinix.portail.model.file.FileType;
import com.calrinix.portail.model.parse.ParseContact;
import com.calrinix.portail.model.parse.ParseProductFreePopupItem;
import com.calrinix.portail.network.AbstractObserver;
import com.calrinix.portail.network.DownloadRequestController;
import com.calrinix.portail.ui.adapter.ProductAdapter;
import com.calrinix.portail.ui.fragment.ContactListFragment;
import com.calrinix.portail.ui.fragment.FreeProductPopupFragment;
import com.calrinix.portail.ui.widget.AbstractProductDetailsWidget;
import com.calrinix.portail.ui.widget.GameDetailsWidget;
import com.calrinix.portail.ui.widget.RingtoneDetailsWidget;
import com.calrinix.portail.ui.widget.WallPaperDetailsWidget;
import com.calrinix.portail.util.ApplicationUtil;
import com.calrinix.portail.util.DownloadManagerUtils;
import com.calrinix.portail.util.PermissionsUtil;
import com.calrinix.portail.util.RingtoneUtil;
import com.calrinix.portail.util.RxUtils;
import com.calrinix.portail.util.SettingsUtil;
import com.calrinix.portail.util.ViewUtil;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.http.HttpStatus;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

/**
 * Uses api, db, bus, context, logger, stringResourcesManager, subscriptionController and
 * freeProductManager, none of which are declared in this class.
 */
public class ProductActivity extends BaseBillingActivity {

    /**
     * Bundle keys written by generateIntent and read back by handleExtras; the type travels as its
     * API string, not as the enum.
     */
    private static final String KEY_PRODUCT_ITEM_SKUI = "product_skui";
    private static final String KEY_PRODUCT_TYPE = "product_type";
    private static final String KEY_SELECTION_NAME = "selection_name";

    /**
     * Grid of other products from the same selection, filled by initContentList once the selection
     * list loads.
     */
    @BindView(R.id.product_content_list)
    protected RecyclerView contentRecyclerView;

    /**
     * Holds the single type-specific details widget; processRefreshProduct keeps at most one child
     * here.
     */
    @BindView(R.id.product_details_widget_layout)
    protected FrameLayout widgetLayout;

    /**
     * Shown only for paid products, hidden for free ones and before the product has loaded; its
     * text is the subscription controller's credit amount.
     */
    @BindView(R.id.product_details_credits)
    protected TextView creditsTextView;

    @BindView(R.id.selectionTitle)
    protected TextView selectionTitleTextView;

    @BindView(R.id.catagoryLayout)
    protected LinearLayout categoryLayout;

    /**
     * Reset to the top on every onResume so a reused instance opens at the product header.
     */
    @BindView(R.id.scroll_view)
    protected ScrollView scrollView;

    /**
     * Tapping it opens the full list of the current selection through onSeeMoreClick.
     */
    @BindView(R.id.see_more_img)
    protected ImageView seeMoreButton;

    @BindView(R.id.product_details_see_also)
    protected TextView seeAlsoTextView;

    /**
     * Request code for write external storage
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Request code for set wallpaper permission.
     */
    private static final int REQUEST_SET_WALLPAPER_CODE = 4;

    /**
     * Request code for set wallpaper permission.
     */
    private static final int REQUEST_GET_ACCOUNT_CODE = 3;

    /**
     * Request code for write setting permission
     */
    private static final int REQUEST_WRITE_SETTINGS = 2;

    /**
     * Request code for read phone
     */
    private static final int REQUEST_READ_PHONE_STATE = 5;

    /**
     * Request code for write contact
     */
    private static final int REQUEST_WRITE_CONTACT = 6;

    /**
     * Request code for read storage
     */
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 7;



    /**
     * Fragment tag for the contact picker dialog shown from onSetPersonalItemClicked.
     */
    private static final String TAG_CONTACT_LIST = "contact_list";

    /**
     * Tag used only for the extras dump logged in handleExtras.
     */
    private final String TAG = ProductActivity.class.getSimpleName();
    /**
     * Rebuilt by checkProductType on each refresh; if widgetLayout already holds a widget of the
     * same class, that existing child replaces the new instance.
     */
    AbstractProductDetailsWidget widget = null;
    /**
     * Product identity from the extras; productSkui also drives the detail fetch, the delivery URL
     * request and exclusion from the related grid.
     */
    private String productSkui;
    /**
     * May arrive null; handleSelections then picks the first selection of productType and
     * overwrites this with that selection's name.
     */
    private String selectionName;
    private ProductType productType;
    /**
     * Built once in the constructor so every widget created on refresh gets the same listener
     * instance.
     */
    private OnInstallClickListener onInstallClickListener;
    /**
     * Last product returned by the detail fetch; null until the first onNext, and read for the
     * free flag, full title and SKU during download.
     */
    private AbstractItem productItem;
    /**
     * Page size of the related-products request, which always starts at offset 0.
     */
    private static final int DEFAULT_PRODUCTS_AMOUNT = 50;
    /**
     * Last payment type chosen by the install listener, kept so a 403 in onActivityNetworkError
     * restarts payment with the same type; DEFAUT_TYPE until a paid product is tapped.
     */
    private int paymentType = BTConstants.DEFAUT_TYPE;
    private static final String TAG_FREE_PRODUCT_POPUP = "freePopup";

    /**
     * Not reassigned anywhere in this class, so checkPaymentPermission's outcome depends only on
     * the phone-state check.
     */
    private boolean isPermissionGetContact = true;
    private boolean isPermissionGetPhoneState = false;
    private boolean isPermissionDownload = false;
    private boolean isPermissionSetWallpaper = false;
    private boolean isPermissionWriteSetting = false;
    private boolean isPermissionWriteContact = false;
    private boolean isPermissionReadStorage = false;

    /**
     * Set true when a delivery URL request starts and false when it returns a value.
     */
    private boolean isSendRequestDownloading;

    private boolean isRunOnCreate = false;
    private boolean isRunOnResume = false;

    /**
     * Guards downloadProduct so a second delivery URL arriving mid-download starts nothing;
     * cleared on next value, error or completion.
     */
    private boolean isDownloading;
    /**
     * Set only through checkAllNecessaryPermissions; the last value set is kept.
     */
    private Action0 onPermissionGrantedAction;

    public ProductActivity() {
        super();
        onInstallClickListener = createOnInstallClickListener();
    }

    /**
     * productType must be non-null because its API string is read here; a null selectionName is
     * allowed. With SINGLE_TOP, an instance already on top of the task is reused instead of a new
     * one being created, and CLEAR_TOP removes activities above an existing instance.
     */
    public static Intent generateIntent(Context context, String productSkui, ProductType productType, String selectionName) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PRODUCT_ITEM_SKUI, productSkui);
        bundle.putString(KEY_PRODUCT_TYPE, productType.getApiString());
        bundle.putString(KEY_SELECTION_NAME, selectionName);
        return new Intent(context, ProductActivity.class)
                .putExtras(bundle)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    protected static Intent parseIntentUri(Uri data, Context context) {
        Intent intent = null;
        List<String> pathSegments = data.getPathSegments();

        if (pathSegments.size() < 3) {
            intent = new Intent(context, ProductActivity.class);
        } else {
            String skui = pathSegments.get(0);
            ProductType type = ProductType.getByApiString(pathSegments.get(2));
            intent = ProductActivity.generateIntent(context, skui, type, null);
        }

        return intent;
    }

    //  {scheme}://product/{skui}/category/{category_name}
    public static Uri generateUri(Context context, String skui, String categoryName) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(context.getString(R.string.deep_link_scheme))
                .authority("product")
                .appendPath(skui)
                .appendPath("category")
                .appendPath(categoryName);

        return builder.build();
    }

    /**
     * Automatic analytics is turned off because loadInfoForWidget sends a product-specific screen
     * name once the item is known.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        autoSendAnalytics = false;

        seeAlsoTextView.setText(stringResourcesManager.getString(context, R.string.product_details_see_also));
    }

    /**
     * The credits, selection grid and product are all reloaded on every resume, so returning from
     * a purchase, the settings screen or another product shows fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        scrollView.scrollTo(0, 0);
        initCreditsWidget();
        retrieveSelection();

        processRefreshProduct();
    }

    /**
     * After a purchase the credit count is refreshed and, if storage and wallpaper permissions are
     * already granted, the delivery URL is requested at once. Otherwise the check has just asked
     * for the missing permissions and no download starts here.
     */
    @Override
    public void onSuccessfulPurchase() {
        super.onSuccessfulPurchase();
        initCreditsWidget();
        if (checkDownloadSetWallpaperPermission()) {
            processDownloadFile();
        }
    }

    @Override
    public void handleExtras(Bundle extras) {
        if (extras != null) {
            extras.getString("url");

            // Logs every extra with its runtime class; null values are skipped because they have
            // no class to print.
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                Object value = extras.get(key);
                if (value != null) {
                    Log.d(TAG, String.format("%s %s (%s)", key,
                            value.toString(), value.getClass().getName()));
                }
            }

            // Each field is overwritten only when its key is present, so extras lacking a key keep
            // the value from an earlier intent.
            if (extras.containsKey(KEY_PRODUCT_ITEM_SKUI))
                productSkui = extras.getString(KEY_PRODUCT_ITEM_SKUI);
            if (extras.containsKey(KEY_PRODUCT_TYPE)) {
                productType = ProductType.getByApiString(extras.getString(KEY_PRODUCT_TYPE));
            }
            if (extras.containsKey(KEY_SELECTION_NAME)) {
                selectionName = extras.getString(KEY_SELECTION_NAME);
            }
        }
    }

    /**
     * Besides returning the fetch for the current type, this creates a fresh widget of the
     * matching class as a side effect. A null productType, or a type outside these three cases,
     * returns null and leaves widget as it was.
     */
    private Observable checkProductType() {
        Observable observable = null;
        if (productType != null) {
            switch (productType) {
                case RINGTONES:
                    observable = api.getRingtoneBySkui(productSkui);
                    widget = new RingtoneDetailsWidget(context);
                    break;
                case GAMES:
                    observable = api.getGameBySkui(productSkui);
                    widget = new GameDetailsWidget(context);
                    break;
                case WALLPAPERS:
                    observable = api.getWallpaperBySkui(productSkui);
                    widget = new WallPaperDetailsWidget(context);
                    break;
            }
        }
        return observable;
    }


    /**
     * An existing child of the same widget class is kept so its state survives resumes. For
     * example, on the first resume a new RingtoneDetailsWidget is added; on the next, the newly
     * created one is dropped and the child already in the layout is reused.
     */
    private void processRefreshProduct() {
        Observable observable = checkProductType();
        if (widget != null) {
            if (widgetLayout.getChildCount() != 0 && widget.getClass().isInstance(widgetLayout.getChildAt(0))) {
                widget = widget.getClass().cast(widgetLayout.getChildAt(0));
            } else {
                widgetLayout.removeAllViews();
                widgetLayout.addView(widget);
            }
        }

        // No request is made when the type was unknown, so the progress bar is never shown in that
        // case.
        if (observable!=null) {
            showProgressBar();
            RxUtils.observeOnMainThread(observable, new AbstractObserver<AbstractItem>(bus) {
                @Override
                public void onNext(AbstractItem abstractItem) {
                            // Stores the item before toggling the credits view and filling the
                            // widget, because both read the free flag of this item.
                            hideProgressBar();
                            ProductActivity.this.productItem = abstractItem;

                            if (ProductActivity.this.productItem != null && ProductActivity.this.productItem.isFree()) {
                                ViewUtil.hideViews(creditsTextView);
                            } else {
                                ViewUtil.showViews(creditsTextView);
                            }

                            loadInfoForWidget(abstractItem);
                        }

                @Override
                public void onError(Throwable e) {
                    // Only the progress bar is undone; the widget keeps whatever it showed before.
                    hideProgressBar();
                }
            });
        }
    }

    /**
     * A Retrofit 403 is treated as a sign that payment is required, so payment restarts with the
     * stored paymentType once phone-state permission is present. Returning true marks the error as
     * handled, so the base handler does not also react. Any other error goes to the base activity.
     */
    @Override
    public boolean onActivityNetworkError(Throwable exception) {
        if (exception instanceof RetrofitError &&
                ((RetrofitError) exception).getResponse() != null &&
                ((RetrofitError) exception).getResponse().getStatus() == HttpStatus.FORBIDDEN.value()) {
            hideProgressBar();
            if (checkPaymentPermission()) {
                doWatchitPayment(paymentType);
            }
            return true;
        } else {
            return super.onActivityNetworkError(exception);
        }
    }

    @Override
    public void onTokenUpdated() {
        initCreditsWidget();
    }

    /**
     * Visibility is decided from the current productItem, so before the first fetch the view stays
     * hidden. The returned list is not read: the text comes from subscriptionController's amount
     * once the request succeeds, and a failed request leaves the old text.
     */
    private void initCreditsWidget() {
        if (productItem != null && !productItem.isFree()) {
            ViewUtil.showViews(creditsTextView);
        } else {
            ViewUtil.hideViews(creditsTextView);
        }
        unsubscribeOnDestroy(RxUtils.observeOnMainThread(api.getCredits(), new AbstractObserver<List<Credits>>(bus) {
            @Override
            public void onNext(List<Credits> credits) {
                creditsTextView.setText(stringResourcesManager.getString(context, R.string.product_details_credits, subscriptionController.getCreditsAmount()));
            }

            @Override
            public void onError(Throwable e) {
            }
        }));
    }

    private Action0 initProductWidgetAction(final AbstractItem product) {
        return new Action0() {
            @Override
            public void call() {
                loadInfoForWidget(product);
            }
        };
    }

    /**
     * Nothing happens until both the item and the widget exist. The cached offer list is attached
     * before initWidget so the widget can read it. An existing downloaded file is passed in so the
     * widget can offer actions on it without downloading again.
     */
    private void loadInfoForWidget(final AbstractItem product) {
        if (product != null && widget != null) {
            //Build Product details
            OfferList offerList = db.getPortailOfferList(DBSerializedBean.Type.NEW);
            product.setOfferList(offerList);
            widget.initWidget(product);
            widget.setDownloadedFile(DownloadManagerUtils.getDownloadedFile(product));
            widget.setOnInstallButtonClick(onInstallClickListener);

            //Analytics
            sendAnalytics(buildAnalyticsScreenName(product));
        }
    }

    /**
     * Works from the locally cached selection set only; if none is cached the title and related
     * grid stay empty.
     */
    private void retrieveSelection() {
        final Selections selections = db.getSelections(DBSerializedBean.Type.NEW);
        if (selections != null && selections.getSelections() != null) {
            handleSelections(selections.getSelections());
        }

    }

    /**
     * Takes the first selection in list order that matches. With no selectionName the match is by
     * type; for example, a null name and WALLPAPERS picks the first wallpaper selection. With a
     * name, the match is the selection whose name equals it. The resolved name is then stored so
     * see-more and grid clicks reuse it.
     */
    private void handleSelections(List<Selection> selectionList) {
        if (selectionList == null || selectionList.isEmpty()) {
            return;
        }

        Selection selection = null;
        for (Selection selectionItem : selectionList) {
            if (TextUtils.isEmpty(selectionName) && selectionItem.getType() == productType) {
                selection = selectionItem;
                break;
            }

            if (TextUtils.equals(selectionName, selectionItem.getSelectionName())) {
                selection = selectionItem;
                break;
            }
        }

        if (selection != null) {
            selectionName = selection.getSelectionName();

            String title = selection.getLabel();
            selectionTitleTextView.setText(title);
            initContentList();

            setScreenTitle(title);
        }
    }

    /**
     * Lists up to 50 products of the selection, without the one on screen, copied into a new list
     * for the adapter. Every cell is treated as productType, and the grid's column count comes
     * from that type.
     */
    private void initContentList() {
        unsubscribeOnDestroy(RxUtils.observeOnMainThread(api.getBySelectionName(selectionName, 0, DEFAULT_PRODUCTS_AMOUNT), new AbstractObserver<ProductList>(bus) {
            @Override
            public void onNext(ProductList productList) {
                ProductAdapter adapter = new ProductAdapter(context, productType, new ArrayList<>(productList.getProductsExcluding(productType, productSkui)), false, null);
                adapter.setOnItemClick(new ProductAdapter.OnItemClick() {
                    @Override
                    public void onClick(View view, AbstractItem product) {
                        // Reopens this same activity for the tapped product, keeping the type and
                        // selection; the refresh on resume then swaps in the new SKU.
                        startActivity(generateIntent(context, product.getSkui(), productType, selectionName)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                });
                contentRecyclerView.setLayoutManager(new GridLayoutManager(context, productType.getVerticalListColumns()));
                contentRecyclerView.setAdapter(adapter);
            }

            @Override
            public void onError(Throwable e) {
            }
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (widget != null) {
            widget.onParentActivityPaused();
        }
    }

    /**
     * Returns no fixed title; handleSelections sets the title from the selection label once it is
     * found.
     */
    @Override
    public String getScreenTitle() {
        return null;
    }

    /**
     * The product button path runs the payment or permission checks before any download. Each
     * check that fails has already issued its request and simply returns, so nothing further runs
     * on that tap.
     */
    private OnInstallClickListener createOnInstallClickListener() {
        return new OnInstallClickListener() {
            @Override
            public void onProductButtonClicked(AbstractItem product) {
                if (product.isFree()) {
                    ArrayList<ParseProductFreePopupItem> freeProducts = loadPopupItems();
                    int amountOfInstalled = ApplicationUtil.countInstalledApps(context, freeProducts);
                    Set<String> downloaded = freeProductManager.getFreeProductDownloadedAmount(context);
                    // A free download is allowed if this SKU was downloaded before, if every
                    // partner app in the popup list is installed, or if more partner apps are
                    // installed than free products were downloaded. With 3 listed apps, 1
                    // installed and 1 other SKU downloaded, 1 > 1 and 1 == 3 both fail, so the
                    // popup opens. An empty popup list gives 0 == 0 and always allows the
                    // download.
                    if (downloaded.contains(product.getSkui()) || amountOfInstalled == freeProducts.size() || amountOfInstalled > downloaded.size()) {
                        logger.debug("user can download this product without any restrictions");
                        if (checkDownloadSetWallpaperPermission()) {
                            processDownloadFile();
                        }
                    } else {
                        logger.debug("Show free product popup");
                        openFreeProductPopup(freeProducts);
                    }
                } else {
                    // Non-premium users are sent to subscribe, premium users with zero credits are
                    // sent to buy, and only premium users with credits go on to the download.
                    // paymentType is stored each time for the 403 retry.
                    if (!subscriptionController.isPremiumUser()) {
                        logger.debug("User is not premium! He or she should subscribe!");
                        paymentType = BTConstants.SUBSCRIBE_PAYMENT_TYPE;
                        if (checkPaymentPermission()) {
                            doWatchitPayment(paymentType);
                        }
                    } else {
                        if (subscriptionController.getCreditsAmount() == 0) {
                            logger.debug("Subscribed but has no credit!");
                            paymentType = BTConstants.BUY_PAYMENT_TYPE;
                            if (checkPaymentPermission()) {
                                doWatchitPayment(paymentType);
                            }
                        } else {
                            logger.debug("Subscribed but has credit!");
                            if (checkDownloadSetWallpaperPermission()) {
                                processDownloadFile();
                            }
                        }
                    }
                }
            }

            @Override
            public void onSetPersonalItemClicked(File file, FileType fileType) {
                // Without WRITE_CONTACTS the request is issued and the picker is not shown on this
                // tap.
                if (checkWriteContactPermission()) {
                    ContactListFragment contactListFragment = ContactListFragment.newInstance(file, fileType);
                    FragmentManager fragmentManager = getFragmentManager();
                    contactListFragment.show(fragmentManager, TAG_CONTACT_LIST);
                }
            }

            @Override
            public void onSetDefaultRingtoneClicked(File file, String artist, String title) {
                // Short-circuit evaluation means write settings is only checked once read storage
                // is granted. A null file is ignored after both checks pass.
                if (checkReadStoragePermission() && checkWriteSettingsPermission()) {
                    if (file != null) {
                        RingtoneUtil.setDefaultRingtone(context, file, artist, title, stringResourcesManager, bus);
                    }
                }
            }

            @Override
            public void onSetDefaultWallpaperClicked(File file) {
                // The file's bytes are streamed straight into the system wallpaper. Success is
                // announced through the bus so onAlertEvent shows the dialog; an IOException is
                // only logged. The finally block closes the stream on both paths.
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(context);
                InputStream ins = null;
                try {
                    ins = new FileInputStream(file);
                    myWallpaperManager.setStream(ins);
                    bus.post(new AlertMessageEvent(stringResourcesManager.getString(context, R.string.wallpaper_default_set)));
                } catch (IOException e) {
                    logger.error("Can not set default wallpaper", e);
                } finally {
                    if (ins != null) {
                        try {
                            ins.close();
                        } catch (IOException e) {
                            logger.error("Can not close wallpaper file", e);
                        }
                    }
                }

            }

        };
    }

    /**
     * Reads the partner-app list from the cached contact data; a missing contact or page yields an
     * empty list, which the free check treats as no restriction.
     */
    private ArrayList<ParseProductFreePopupItem> loadPopupItems() {
        ParseContact contact = db.getContact(DBSerializedBean.Type.OLD);
        return contact != null && contact.getParseProductFreePages() != null
                ? new ArrayList<>(contact.getParseProductFreePages().getApplications())
                : new ArrayList<>();
    }

    @OnClick(R.id.see_more_img)
    public void onSeeMoreClick() {
        // Uses the selection name resolved by handleSelections, which is still the extra's value
        // if no selection matched.
        startActivity(SubNativeActivity.generateIntent(context, selectionName));
    }

    @Subscribe
    public void onStartActivityEventReceived(StartActivityEvent event) {
        // Starts whatever intent a StartActivityEvent posted on the bus carries.
        startActivity(event.getIntent());
    }

    @Subscribe
    public void onAlertEvent(AlertMessageEvent event) {
        // Shows bus alerts, such as the wallpaper confirmation and download errors, in a dialog
        // with a single OK button that only dismisses it.
        new AlertDialog.Builder(context).
                setMessage(event.getAlertMessage()).
                setPositiveButton(stringResourcesManager.getString(context, R.string.dialog_button_ok), null).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        // All branches share one rule: exactly one granted result runs the pending action if one
        // is stored, and a first result of denied shows the explanation dialog. An empty result
        // array, as when the request is cancelled, does nothing.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            // Permission granted: run the pending action.
            if (grantResults != null && grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (onPermissionGrantedAction != null) {
                    onPermissionGrantedAction.call();
                }
            }
            // Permission denied: explain why it is needed.
            else if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                String message = stringResourcesManager.getString(this, R.string.permission_require_write_storage_text);
                displayDialogDenyPermission(permissions[0], message);
            }
        } else if (requestCode == REQUEST_SET_WALLPAPER_CODE) {
            // Permission granted: run the pending action.
            if (grantResults != null && grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (onPermissionGrantedAction != null) {
                    onPermissionGrantedAction.call();
                }
            }
            // Permission denied: explain why it is needed.
            else if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                // The wallpaper branch reuses the storage-permission text rather than a
                // wallpaper-specific one.
                String message = stringResourcesManager.getString(this, R.string.permission_require_write_storage_text);
                displayDialogDenyPermission(permissions[0], message);
            }
        } else if (requestCode == REQUEST_READ_PHONE_STATE) {
            // Permission granted: run the pending action.
            if (grantResults != null && grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (onPermissionGrantedAction != null) {
                    onPermissionGrantedAction.call();
                }

            }
            // Permission denied: explain why it is needed.
            else if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                String message = stringResourcesManager.getString(this, R.string.permission_require_get_phone_state);
                displayDialogDenyPermission(permissions[0], message);
            }
        } else if (requestCode == REQUEST_WRITE_CONTACT) {
            // Permission granted: run the pending action.
            if (grantResults != null && grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (onPermissionGrantedAction != null) {
                    onPermissionGrantedAction.call();
                }

            }
            // Permission denied: explain why it is needed.
            else if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                String message = stringResourcesManager.getString(this, R.string.permission_require_write_contact);
                displayDialogDenyPermission(permissions[0], message);
            }
        } else if (requestCode == REQUEST_WRITE_SETTINGS) {
            // Permission granted: run the pending action.
            if (grantResults != null && grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On API 23 and later checkWriteSettingsPermission opens the system settings
                // screen instead, so this branch only receives answers from the requestPermissions
                // path used below that level.
                if (onPermissionGrantedAction != null) {
                    onPermissionGrantedAction.call();
                }

            }
            // Permission denied: explain why it is needed.
            else if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                String message = stringResourcesManager.getString(this, R.string.permission_require_write_setting);
                displayDialogDenyPermission(permissions[0], message);
            }
        } else if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
            // Permission granted: run the pending action.
            if (grantResults != null && grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (onPermissionGrantedAction != null) {
                    onPermissionGrantedAction.call();
                }
            }
            // Permission denied: explain why it is needed.
            else if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                String message = stringResourcesManager.getString(this, R.string.permission_require_write_storage_text);
                displayDialogDenyPermission(permissions[0], message);
            }
        } else {
            // Request codes not listed above are left to the base activity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * shouldShowRequestPermissionRationale is an API 23 Activity method, which the TargetApi
     * annotation acknowledges.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void displayDialogDenyPermission(String permission, String message) {
        boolean showRationale = shouldShowRequestPermissionRationale(permission);
        // Only when the system will no longer ask (e.g. "Don't ask again" was chosen),
        // offer to open the application settings.
        if (!showRationale) {
            String title = stringResourcesManager.getString(this, R.string.require_permission);
            String label_settings = stringResourcesManager.getString(this, R.string.parameters);
            String label_cancel = stringResourcesManager.getString(this, R.string.dialog_button_cancel);
            // The positive button opens the app's details page in system settings so the
            // permission can be granted there; cancel only closes the dialog.
            new MaterialDialog.Builder(this)
                    .title(title)
                    .titleColor(getResources().getColor(R.color.tab_indicator_color))
                    .content(message)
                    .iconRes(R.drawable.ic_error)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            SettingsUtil.showInstalledAppDetails(ProductActivity.this, "com.calrinix.portail");
                        }
                    })
                    .positiveText(label_settings)
                    .positiveColor(getResources().getColor(R.color.tab_indicator_color))
                    .negativeText(label_cancel)
                    .show();
        }
    }

    /**
     * Paid products get a lower-case category name, for example "ringtones" together with the
     * product name, in the analytics_product format. Free products, and types outside the switch,
     * fall back to the analytics_product_free format with the name only. Without a productType the
     * base screen name is used.
     */
    private String buildAnalyticsScreenName(AbstractItem product) {
        String analyticsScreenName;
        if(productType != null) {
            String analyticsCategory = null;
            String name = product.getName();
            if (!product.isFree()) {
                switch (productType) {
                    case RINGTONES:
                        analyticsCategory = ProductType.RINGTONES.name().toLowerCase();
                        break;
                    case GAMES:
                        analyticsCategory = ProductType.GAMES.name().toLowerCase();
                        break;
                    case WALLPAPERS:
                        analyticsCategory = ProductType.WALLPAPERS.name().toLowerCase();
                        break;
                }
            }

            analyticsScreenName = analyticsCategory != null ?
                    getString(R.string.analytics_product, analyticsCategory, name) :
                    getString(R.string.analytics_product_free, name);
        } else {
            analyticsScreenName = super.getAnalyticsScreenName();
        }

        return analyticsScreenName;
    }

    private void checkAllNecessaryPermissions(Action0 onPermissionGrantedAction) {
        {
            if (onPermissionGrantedAction != null) {
                this.onPermissionGrantedAction = onPermissionGrantedAction;
                String describeText = stringResourcesManager.getString(context, R.string.permission_describe_write_external_storage);
                if (PermissionsUtil.verifyPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , REQUEST_WRITE_EXTERNAL_STORAGE, describeText)) {
                    this.onPermissionGrantedAction.call();
                }
                String getWallpaperText = stringResourcesManager.getString(context, R.string.permission_set_wallpaper);
                if (PermissionsUtil.verifyPermissions(context, Manifest.permission.SET_WALLPAPER
                        , REQUEST_SET_WALLPAPER_CODE, getWallpaperText)) {
                    this.onPermissionGrantedAction.call();
                }
            }

        }
    }

    /**
     * Both permissions are read fresh, and each missing one is requested with an empty
     * description; the method returns true only when both are already granted. It does not set
     * onPermissionGrantedAction, so a later grant runs only whatever action that field already
     * holds.
     */
    private boolean checkDownloadSetWallpaperPermission() {
        //1. check download permission
        isPermissionDownload = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        //2. check set wallpaper permission
        isPermissionSetWallpaper = ContextCompat.checkSelfPermission(context, Manifest.permission.SET_WALLPAPER)
                == PackageManager.PERMISSION_GRANTED;
        boolean result = true;
        if (!isPermissionDownload || !isPermissionSetWallpaper) {
            if (!isPermissionDownload) {
                // The answer to this request arrives under REQUEST_WRITE_EXTERNAL_STORAGE in
                // onRequestPermissionsResult, so it is handled by that branch and its messages.
                PermissionsUtil.verifyPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , REQUEST_WRITE_EXTERNAL_STORAGE, "");
            }
            if (!isPermissionSetWallpaper) {
                // The answer arrives under REQUEST_SET_WALLPAPER_CODE in onRequestPermissionsResult.
                PermissionsUtil.verifyPermissions(context, Manifest.permission.SET_WALLPAPER
                        , REQUEST_SET_WALLPAPER_CODE, "");
            }
            result = false;
        }

        return result;
    }

    /**
     * Refreshes the phone-state flag and, if it is missing, requests it with an explanation; the
     * payment call only runs from the caller when this returns true.
     */
    private boolean checkPaymentPermission() {
        isPermissionGetPhoneState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
        boolean result = true;
        if (!isPermissionGetContact || !isPermissionGetPhoneState) {
            if (!isPermissionGetPhoneState) {
                String getPhoneStateText = stringResourcesManager.getString(context, R.string.permission_read_phone_state);
                PermissionsUtil.verifyPermissions(context, Manifest.permission.READ_PHONE_STATE
                        , REQUEST_READ_PHONE_STATE, getPhoneStateText);
            }
            result = false;
        }
        return result;
    }

    /**
     * From API 23, WRITE_SETTINGS is granted on a system settings screen and checked with
     * Settings.System.canWrite. That screen is launched with startActivityForResult, so its answer
     * comes back as an activity result rather than a permission result. Below API 23 a normal
     * permission request is made. When already granted, read storage is also checked, but the
     * return value reflects write settings only.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkWriteSettingsPermission() {
        //1. check write settings permission
        boolean result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = Settings.System.canWrite(context);
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }  else {
                result = false;
            }
        }
        if (!result) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
            }  else {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_SETTINGS}, REQUEST_WRITE_SETTINGS);
            }
        } else {
            checkReadStoragePermission();
        }

        return result;
    }

    /**
     * Refreshes the write-contacts flag and requests the permission with an explanation when it is
     * missing; returns false in that case.
     */
    private boolean checkWriteContactPermission() {
        isPermissionWriteContact  = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        boolean result = true;
        if (!isPermissionWriteContact) {
            String describeText = stringResourcesManager.getString(context, R.string.permission_describe_write_contacts);
            PermissionsUtil.verifyPermissions(context, Manifest.permission.WRITE_CONTACTS
                    , REQUEST_WRITE_CONTACT, describeText);
            result = false;
        }
        return result;
    }

    /**
     * Asks for read storage with the write-storage description text; returns false whenever the
     * request had to be made.
     */
    private boolean checkReadStoragePermission() {
        isPermissionReadStorage  = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        boolean result = true;
        if (!isPermissionReadStorage) {
            String describeText = stringResourcesManager.getString(context, R.string.permission_describe_write_external_storage);
            PermissionsUtil.verifyPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE
                    , REQUEST_READ_EXTERNAL_STORAGE, describeText);
            result = false;
        }
        return result;
    }

    private Action0 getDownloadUrlAction() {
        isSendRequestDownloading = true;
        return new Action0() {
            @Override
            public void call() {
                processDownloadFile();
            }
        };
    }

    /**
     * The flag is set right before it is tested, so every call requests the delivery URL for
     * productSkui. On success credits are re-read so the count reflects the state after delivery,
     * and a missing or empty URL starts nothing.
     */
    private void processDownloadFile() {
        isSendRequestDownloading = true;

        if (isSendRequestDownloading) {
            showProgressBar();
            unsubscribeOnDestroy(RxUtils.observeOnMainThread(api.getDeliveryUrlBySku(productSkui), new AbstractObserver<DeliveryUrl>(bus) {
                @Override
                public void onNext(DeliveryUrl deliveryUrl) {
                    isSendRequestDownloading = false;
                    hideProgressBar();
                    initCreditsWidget();

                    if (deliveryUrl != null && !TextUtils.isEmpty(deliveryUrl.getDeliveryUrl())) {
                        downloadProduct(deliveryUrl.getDeliveryUrl());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    hideProgressBar();
                }
            }));
        }
    }

    /**
     * Implemented by createOnInstallClickListener and passed to each details widget in
     * loadInfoForWidget.
     */
    public interface OnInstallClickListener {
        void onProductButtonClicked(AbstractItem product);

        void onSetDefaultRingtoneClicked(File file, String artist, String title);

        void onSetDefaultWallpaperClicked(File file);

        void onSetPersonalItemClicked(File file, FileType fileType);
    }

    /**
     * Needs productItem loaded, since its full title names the file. The type decides the FileType
     * stored in the descriptor, and a toast confirms the start while the controller's stream is
     * observed.
     */
    private void downloadProduct(String url) {
        if (!isDownloading) {
            isDownloading = true;


            FileType fileType = null;
            switch (productType) {
                case RINGTONES:
                    fileType = FileType.RINGTONE;
                    break;
                case GAMES:
                    fileType = FileType.GAME;
                    break;
                case WALLPAPERS:
                    fileType = FileType.WALLPAPER;
                    break;
            }
            FileDescriptor fileDescriptor = new FileDescriptor(url, productItem.getFullTitle(), fileType);
            DownloadRequestController downloadRequestController = api.downloadFile(this, fileDescriptor,
                    stringResourcesManager.getString(context, R.string.dowload_dialog_title),
                    fileDescriptor.getName(), stringResourcesManager);
            Toast.makeText(context, stringResourcesManager.getString(context, R.string.dowload_dialog_title),
                    Toast.LENGTH_SHORT).show();
            unsubscribeOnDestroy(RxUtils.observeOnMainThread(downloadRequestController.startDownloading(), new Subscriber<String>() {
                @Override
                public void onCompleted() {
                    isDownloading = false;
                }

                @Override
                public void onError(Throwable e) {
                    isDownloading = false;
                    logger.warn("error download", e);
                    bus.post(new AlertMessageEvent(stringResourcesManager.getString(context, R.string.error_unknown)));
                }

                @Override
                public void onNext(String s) {
                    isDownloading = false;
                    logger.info("downloaded file into: {}", s);
                    widget.setDownloadedFile(new File(s));
                    //if free product, remember it as downloaded to keep track of the amount of free products
                    if (ProductActivity.this.productItem != null && ProductActivity.this.productItem.isFree()) {
                        freeProductManager.addNewFreeProductDownloaded(ProductActivity.this.context, ProductActivity.this.productItem.getSkui());
                    }
                }
            }));
        }
    }

    private void openFreeProductPopup(ArrayList<ParseProductFreePopupItem> items) {
        // The popup gets the partner-app list together with the current item and type.
        FreeProductPopupFragment freeProductPopupFragment = FreeProductPopupFragment.newInstance(items, productItem, productType);
        FragmentManager fragmentManager = getFragmentManager();
        freeProductPopupFragment.show(fragmentManager, TAG_FREE_PRODUCT_POPUP);
    }

    /**
     * No options menu is shown on this screen.
     */
    @Override
    protected boolean shouldShowMenu() {
        return false;
    }
}
