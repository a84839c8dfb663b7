/*
 * Shows search results grouped by product type. generateIntent stores the query and the type's
 * enum name as extras, and handleExtras reads them back into fields; onResume then clears the
 * results layout and asks api for results, sending the type only when it is neither null nor
 * MULTI. Each non-empty product list in the response becomes a VerticalProductWidget with a title
 * chosen by type. Tapping a product posts a StartActivityEvent on bus, and
 * onStartActivityEventReceived starts the intent it carries, which opens the product screen.
 */
package com.calrinix.portail.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calrinix.portail.R;
import com.calrinix.portail.event.StartActivityEvent;
import com.calrinix.portail.model.AbstractItem;
import com.calrinix.portail.model.ProductList;
import com.calrinix.portail.model.ProductType;
import com.calrinix.portail.network.AbstractObserver;
import com.calrinix.portail.ui.adapter.ProductAdapter;
import com.calrinix.portail.ui.widget.VerticalProductWidget;
import com.calrinix.portail.util.RxUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

import rx.Observable;

/**
 * Activity displaying the search results.
 *
 */
public class SearchResultActivity extends BaseToolbarActivity
{
    private static final String PRODUCT_TYPE_EXTRA = "productList";
    private static final String SEARCH_QUERY_EXTRA = "searchQuery";

    @BindView(R.id.search_result_layout)
    protected LinearLayout searchResultLayout;
    @BindView(R.id.search_result_header_title)
    protected TextView titleTextView;

    private ProductType productType;
    private String searchQuery;
    private ProductList productList;

    @Override
    protected String getAnalyticsScreenName()
    {
        // The query is formatted into analytics_search; with no query extra the field is null and
        // is formatted as the text null.
        return getString(R.string.analytics_search, searchQuery);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        titleTextView.setText(stringResourcesManager.getString(context, R.string.search_result_header_title));
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so coming back to the screen clears the old widgets and fetches
        // the results again.
        initResultsList();
    }

    @Override
    protected boolean shouldShowMenu()
    {
        return false;
    }

    @Subscribe
    public void onStartActivityEventReceived(StartActivityEvent event)
    {
        startActivity(event.getIntent());
    }

    private void initResultsList()
    {
        // Cleared first so that a reload does not stack a second copy of each section below the
        // old ones.
        searchResultLayout.removeAllViews();

        Observable<ProductList> observable;
        // null and MULTI both mean no type filter and only the query is sent; any other type also
        // sends its getApiString value.
        if(productType == null || productType == ProductType.MULTI)
        {
            observable = api.getSearchResult(searchQuery);
        }
        else
        {
            observable = api.getSearchResult(searchQuery, productType.getApiString());
        }

        showProgressBar();

        // The response is delivered on the main thread, which the view changes in onNext require,
        // and the subscription is passed to unsubscribeOnDestroy.
        unsubscribeOnDestroy(RxUtils.observeOnMainThread(observable, new AbstractObserver<ProductList>(bus)
        {
            @Override
            public void onNext(ProductList productList)
            {
                // The progress bar is hidden for any result, including a null one; with a null
                // list nothing is added and the layout stays empty.
                hideProgressBar();
                if(productList != null)
                {
                    // Sections follow the declaration order of ProductType rather than the
                    // response order, and types with a null or empty list are skipped; a result
                    // holding only games and wallpapers adds exactly two widgets.
                    for(ProductType productType : ProductType.values())
                    {
                        List<AbstractItem> products = productList.getProducts(productType);

                        if(products != null && !products.isEmpty())
                        {

                            int titleResId;
                            // Only RINGTONES, GAMES and WALLPAPERS have their own title; every
                            // other type falls back to the generic header title.
                            switch(productType)
                            {
                                case RINGTONES:
                                    titleResId = R.string.search_result_music_title;
                                    break;
                                case GAMES:
                                    titleResId = R.string.search_result_game_title;
                                    break;
                                case WALLPAPERS:
                                    titleResId = R.string.search_result_wallpaper_title;
                                    break;
                                default :
                                    titleResId = R.string.search_result_header_title;
                            }

                            VerticalProductWidget searchResultContentWidget = new VerticalProductWidget(context);
                            // Each widget gets its own OnProductClick holding that section's type,
                            // so a tap opens the product with the type of the section it was in.
                            searchResultContentWidget.initWidget(stringResourcesManager.getString(context, titleResId), productType, products, new OnProductClick(productType));
                            searchResultLayout.addView(searchResultContentWidget);
                        }
                    }
                }
            }
        }));
    }

    public static Intent generateIntent(Context context, String searchQuery, ProductType productType)
    {
        // A null type is stored as MULTI, so intents from this factory always carry a type extra.
        if (productType == null)
        {
            productType = ProductType.MULTI;
        }

        Bundle args = new Bundle();
        args.putString(PRODUCT_TYPE_EXTRA, productType.name());
        args.putString(SEARCH_QUERY_EXTRA, searchQuery);
        return new Intent(context, SearchResultActivity.class).putExtras(args);
    }

    @Override
    public void handleExtras(Bundle args)
    {
        if(args != null)
        {
            if(args.containsKey(PRODUCT_TYPE_EXTRA))
            {
                // valueOf throws IllegalArgumentException for a name that is not a ProductType
                // constant, and NullPointerException if the stored string is null.
                productType = ProductType.valueOf(args.getString(PRODUCT_TYPE_EXTRA));
            }

            if(args.containsKey(SEARCH_QUERY_EXTRA))
            {
                searchQuery = args.getString(SEARCH_QUERY_EXTRA);
            }
        }
    }

    @Override
    public String getScreenTitle()
    {
        return stringResourcesManager.getString(context, R.string.search_result_toolbar_title);
    }

    public class OnProductClick implements ProductAdapter.OnItemClick
    {
        private ProductType productType;
        public OnProductClick(ProductType productType)
        {
            this.productType = productType;
        }

        @Override
        public void onClick(View view, AbstractItem product)
        {
            // The intent is posted on bus rather than started here, and reaches startActivity
            // through onStartActivityEventReceived.
            bus.post(new StartActivityEvent(ProductActivity.generateIntent(context, product.getSkui(), productType, null )));
        }
    }
}
