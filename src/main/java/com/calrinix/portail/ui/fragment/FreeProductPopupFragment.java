/*
 * Shows a popup offering free apps for a product, as a grid built from items passed in as
 * arguments, with a title, descriptions and an advice line whose lead-in is set in bold. The
 * component is injected before creation, so the free-product manager is ready when an item is
 * tapped. A tap may post a notification, depending on how many of the offered apps are installed.
 * It then records the product and type as the last free product, opens the item's link if some
 * activity can handle it, and closes the popup.
 */
package com.calrinix.portail.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.FreeProductManager;
import com.calrinix.portail.model.AbstractItem;
import com.calrinix.portail.model.ProductType;
import com.calrinix.portail.model.parse.ParseProductFreePopupItem;
import com.calrinix.portail.ui.adapter.ProductFreePopupAdapter;
import com.calrinix.portail.util.ApplicationUtil;
import com.calrinix.portail.util.NotificationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class FreeProductPopupFragment extends BaseDialogFragment {

    private static final String DIVIDER = ":";
    private static final int COUNT_COLUMN_LESS_FOUR     = 3;
    private static final int COUNT_COLUMN_OTHER         = 2;
    private static final String FREE_POPUP_ITEMS_KEY    = "freePopupItems";
    private static final String KEY_PRODUCT_TYPE        = "product_type";
    private static final String KEY_PRODUCT             = "product";

    @BindView(R.id.fragment_free_product_popup_app_list)
    protected RecyclerView appList;

    @BindView(R.id.fragment_free_product_popup_advice)
    protected TextView adviceView;

    @BindView(R.id.fragment_free_product_popup_title)
    TextView titleTextView;

    @BindView(R.id.fragment_free_product_popup_description_top)
    TextView topDescriptionTextView;


    @BindView(R.id.fragment_free_product_popup_description_bottom)
    TextView bottomDescriptionTextView;

    @Inject
    FreeProductManager freeProductManager;

    private List<ParseProductFreePopupItem> freePopupItems;
    private AbstractItem product;
    private ProductType productType;

    /**
     * productType must be non-null because its API string is read here; a null item list just
     * leaves out the key, and the popup then shows no grid.
     */
    public static FreeProductPopupFragment newInstance(ArrayList<ParseProductFreePopupItem> freePopupItems, AbstractItem product, ProductType productType) {
        FreeProductPopupFragment fragment = new FreeProductPopupFragment();

        Bundle args = new Bundle();
        if (freePopupItems != null) {
            args.putParcelableArrayList(FREE_POPUP_ITEMS_KEY, freePopupItems);
        }
        args.putParcelable(KEY_PRODUCT, product);
        args.putString(KEY_PRODUCT_TYPE, productType.getApiString());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the injected fields exist before any
        // base-class setup runs.
        CalrinixApplication.get().getPortailComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPostViewCreated(View view, Bundle savedInstanceState) {
        // Arguments must be parsed before initRecyclerView, which reads freePopupItems.
        parseArguments(getArguments());
        initRecyclerView();
        initAdviceTextView();
        titleTextView.setText(stringResourcesManager.getString(getActivity(), R.string.free_product_popup_title));
        topDescriptionTextView.setText(stringResourcesManager.getString(getActivity(), R.string.free_product_popup_top_description));
        bottomDescriptionTextView.setText(stringResourcesManager.getString(getActivity(), R.string.free_product_popup_bottom_description));
    }

    protected void parseArguments(Bundle args) {
        if (args != null) {
            if (args.containsKey(FREE_POPUP_ITEMS_KEY)) {
                freePopupItems = args.getParcelableArrayList(FREE_POPUP_ITEMS_KEY);
            }

            if (args.containsKey(KEY_PRODUCT)) {
                product = args.getParcelable(KEY_PRODUCT);
            }

            if (args.containsKey(KEY_PRODUCT_TYPE)) {
                // The type is passed as its API string and mapped back to a ProductType here.
                productType = ProductType.getByApiString(args.getString(KEY_PRODUCT_TYPE));
            }
        }
    }

    private void initRecyclerView() {
        // Three columns by default and two once there are more than three items: 3 items give one
        // row of 3, and 4 items give two rows of 2.
        int spanCount = COUNT_COLUMN_LESS_FOUR;
        // With no item list, neither a layout manager nor an adapter is set, so the grid stays
        // empty.
        if (freePopupItems != null) {
            if (freePopupItems.size() > COUNT_COLUMN_LESS_FOUR) {
                spanCount = COUNT_COLUMN_OTHER;
            }
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
            appList.setLayoutManager(layoutManager);
            ProductFreePopupAdapter popupAdapter = new ProductFreePopupAdapter(getActivity(), freePopupItems);

            popupAdapter.setOnClickButtonListener(new ProductFreePopupAdapter.OnClickButtonListener() {
                @Override
                public void onClick(ParseProductFreePopupItem item) {
                    // Counted on each tap, so it includes apps installed since the popup opened.
                    int installedAppCount = ApplicationUtil.countInstalledApps(getActivity(), freePopupItems);
                    // Notifies when the manager's saved list of downloaded free products has no
                    // more entries than there are installed offered apps; for example, 2 saved and
                    // 2 installed notifies, while 3 saved and 2 installed does not.
                    if (freeProductManager.getFreeProductDownloadedAmount(getActivity()).size() <= installedAppCount) {
                        NotificationUtils.showNotification(getActivity(),
                                stringResourcesManager.getString(getActivity(), R.string.app_name)
                                , stringResourcesManager.getString(getActivity(), R.string.free_product_workflow_notification)
                                , null
                                , NotificationUtils.NotificationType.FREE_WORKFLOW);
                    }

                    // Saved before the browser opens, whether or not the link can be handled.
                    freeProductManager.saveLastFreeProduct(getActivity(), product, productType);

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getButtonUrl()));
                    // startActivity is skipped when no activity resolves the link, which avoids an
                    // ActivityNotFoundException; the popup still closes.
                    if(browserIntent.resolveActivity(getActivity().getPackageManager()) != null){
                        startActivity(browserIntent);
                    }

                    dismiss();
                }
            });

            appList.setAdapter(popupAdapter);
        }
    }

    private void initAdviceTextView() {
        String adviceText = stringResourcesManager.getString(getActivity(), R.string.free_product_popup_advice);
        adviceView.setText(adviceText);

        //Get the text from the TextView
        CalligraphyTypefaceSpan boldFont = new CalligraphyTypefaceSpan(TypefaceUtils.load(getActivity().getAssets(), getString(R.string.open_sans_bold)));
        // Wraps the text that was just set, which equals adviceText, so offsets taken from
        // adviceText match the builder.
        SpannableStringBuilder sBuilder = new SpannableStringBuilder(adviceView.getText());
        //Find the position where the string happens to be

        int spanEnd = adviceText.indexOf(DIVIDER) + 1;
        // Bold runs from the first character through the first colon: for "Tip: text", indexOf
        // gives 3, so spanEnd is 4 and "Tip:" becomes bold. With no colon, indexOf returns -1 and
        // spanEnd is 0, so no span is set; a colon as the last character fails the length test, so
        // no span is set either.
        if (spanEnd > 0 && adviceText.length() > spanEnd) {
            sBuilder.setSpan(boldFont,
                    0, spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // SPANNABLE keeps the span attached to the text the view holds.
        adviceView.setText(sBuilder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_free_product_popup;
    }

}
