/*
 * Shows a paged grid of products for one selection. The selection comes in the extras either as a
 * parcelable or as a name. A name is resolved in onResume by scanning the NEW selections stored in
 * db. onSelectionDownloaded builds the grid, adapter and scroll listener and asks for the first
 * page. downloadNewDataPage then fetches DEFAULT_DATA_PORTION items starting at index. The scroll
 * listener calls it again near the end of the list, and isLoadingNow blocks overlapping requests.
 * An optional skui and type pair in the extras opens ProductActivity once on top.
 */
package com.calrinix.portail.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.calrinix.portail.R;
import com.calrinix.portail.db.bean.DBSerializedBean;
import com.calrinix.portail.model.AbstractItem;
import com.calrinix.portail.model.ProductList;
import com.calrinix.portail.model.ProductType;
import com.calrinix.portail.model.Selection;
import com.calrinix.portail.model.Selections;
import com.calrinix.portail.network.AbstractObserver;
import com.calrinix.portail.ui.adapter.ProductAdapter;
import com.calrinix.portail.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class SubNativeActivity extends BaseToolbarActivity {

    /**
     * Extra keys shared by the generateIntent builders and handleExtras, so a renamed key must
     * change in both places.
     */
    private static final String KEY_SELECTION = "selection";

    private static final String KEY_SELECTION_NAME = "selection_name";


    private static final String KEY_PRODUCT_SKUI = "skui";

    private static final String KEY_PRODUCT_TYPE = "product_type";

    /**
     * Page size sent to the API, and also the step added to index after each page. Two loaded
     * pages give index 100.
     */
    private static final int DEFAULT_DATA_PORTION = 50;


    @BindView(R.id.items_recycler_view)
    RecyclerView recyclerView;


    private Selection selection;

    private String selectionName;


    private ProductAdapter productAdapter;

    private String productSkui;

    private ProductType productType;

    /**
     * Offset of the next page request. It starts at 0 and grows only in onNext, and
     * onSelectionDownloaded never resets it.
     */
    private int index = 0;

    /**
     * True while a request is in flight. It also stays true after a page returns zero records,
     * which stops all further paging for this activity.
     */
    private boolean isLoadingNow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subpage);

        // Analytics are sent from onSelectionDownloaded instead, once selection is set, which
        // getAnalyticsScreenName needs to build the screen name.
        autoSendAnalytics = false;
    }

    @Override
    public void handleExtras(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(KEY_SELECTION)) {
                selection = bundle.getParcelable(KEY_SELECTION);
            }
            if (bundle.containsKey(KEY_SELECTION_NAME)) {
                selectionName = bundle.getString(KEY_SELECTION_NAME);
            }
            // Skui and type are read only as a pair. If just one of them is present, neither field
            // is set and no product screen opens.
            if (bundle.containsKey(KEY_PRODUCT_SKUI) && bundle.containsKey(KEY_PRODUCT_TYPE)) {
                productSkui = bundle.getString(KEY_PRODUCT_SKUI);
                productType = ProductType.getByApiString(bundle.getString(KEY_PRODUCT_TYPE));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing both fields after launching means the product screen opens only once. Returning
        // from it does not reopen it, while the selection below still loads behind it.
        if (productSkui != null) {
            startActivity(ProductActivity.generateIntent(context, productSkui, productType, selectionName));

            productSkui = null;
            productType = null;
        }

        // If a name-only lookup finds no match in db, nothing further happens, and the screen
        // stays empty with an empty title.
        if (selection == null) {
            getSelectionFromDb(selectionName);
        } else {
            onSelectionDownloaded(selection);
        }
    }

    @Override
    protected boolean shouldShowMenu() {
        return false;
    }

    private void getSelectionFromDb(String selectionName) {
        // Only selections of type NEW are searched, and the first one whose name matches wins.
        // TextUtils.equals treats two nulls as equal, so a null name matches a selection with a
        // null name.
        Selections result = db.getSelections(DBSerializedBean.Type.NEW);
        if (result != null && result.getSelections() != null && !result.getSelections().isEmpty()) {
            for (Selection selection : result.getSelections()) {
                if (TextUtils.equals(selectionName, selection.getSelectionName())) {
                    onSelectionDownloaded(selection);

                    return;
                }
            }
        }
    }

    public void onSelectionDownloaded(final Selection sel) {
        selection = sel;

        setScreenTitle(selection.getLabel());

        // Column count comes from the selection type. A new layout manager is made on every call,
        // since onResume calls this method each time.
        final GridLayoutManager layoutManager = new GridLayoutManager(SubNativeActivity.this, selection.getType().getVerticalListColumns());
        // The adapter is built only once, so on later resumes the loaded items stay and new pages
        // are appended to them.
        if (productAdapter == null) {
            productAdapter = new ProductAdapter<>(SubNativeActivity.this, selection.getType(), new ArrayList<>(), false, selection.getLabel());
            productAdapter.setOnItemClick(new ProductAdapter.OnItemClick() {
                @Override
                public void onClick(View view, AbstractItem item) {
                    // The click handler keeps the sel passed on the first call, because the
                    // adapter and its listener are never rebuilt.
                    startActivity(ProductActivity.generateIntent(context, item.getSkui(), sel.getType(), sel.getSelectionName()));
                }
            });
            recyclerView.setAdapter(productAdapter);
        }
        // Subtitle rows span every column and all other rows take one. With 3 columns, a subtitle
        // gets span 3 and a product gets span 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int resultColumns = 1;
                switch (productAdapter.getItemViewType(position)) {
                    // this view type takes the whole row
                    case ProductAdapter.TYPE_SUBTITLE:
                        resultColumns = layoutManager.getSpanCount();
                        break;
                }

                return resultColumns;
            }
        });
        // Cleared first because this method runs on every resume. Without it, listeners would pile
        // up and each would trigger downloads.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerViewScrollListener());
        recyclerView.setLayoutManager(layoutManager);

        downloadNewDataPage();

        sendAnalytics();
    }

    public static Intent generateIntent(Context context, Selection selection) {
        Bundle bundle = new Bundle();
        if (selection != null) bundle.putParcelable(KEY_SELECTION, selection);

        return new Intent(context, SubNativeActivity.class)
                .putExtras(bundle);
    }

    public static Intent generateIntent(Context context, String selectionName) {
        Bundle bundle = new Bundle();
        if (selectionName != null) bundle.putString(KEY_SELECTION_NAME, selectionName);

        return new Intent(context, SubNativeActivity.class)
                .putExtras(bundle);
    }

    /**
     * intent.getExtras() returns a copy of the extras, so the added keys only take effect once
     * putExtras writes them back.
     */
    public static Intent generateIntent(Context context, String selectionName, String productSkui, String productType) {
        Intent intent = generateIntent(context, selectionName);
        Bundle bundle = intent.getExtras();
        bundle.putString(KEY_PRODUCT_SKUI, productSkui);
        bundle.putString(KEY_PRODUCT_TYPE, productType);
        return intent.putExtras(bundle);
    }

    /**
     * One segment is read as a selection name. Five segments, such as a/b/c/d/e, give name a, skui
     * c and type e. Any other count, including none, gives an intent with no extras.
     */
    protected static Intent parseIntentUri(Uri uri, Context context) {
        List<String> pathSegments = uri.getPathSegments();
        return pathSegments == null || pathSegments.size() < 1 ? new Intent(context, SubNativeActivity.class) :
                pathSegments.size() == 1 ? SubNativeActivity.generateIntent(context, pathSegments.get(0)) :
                pathSegments.size() == 5 ? SubNativeActivity.generateIntent(context, pathSegments.get(0), pathSegments.get(2), pathSegments.get(4)) :
                        new Intent(context, SubNativeActivity.class);
    }

    @Override
    public String getScreenTitle() {
        return selection != null ? selection.getLabel() : "";
    }

    public void downloadNewDataPage() {
        // With a null selection, or a request already running or paging stopped, this call does
        // nothing.
        if (selection != null && !isLoadingNow) {
            isLoadingNow = true;
            showProgressBar();
            unsubscribeOnDestroy(
                    RxUtils.<ProductList>observeOnMainThread(
                            api.getBySelectionName(selection.getSelectionName(), index, DEFAULT_DATA_PORTION),
                            new AbstractObserver<ProductList>(bus) {
                                @Override
                                public void onNext(ProductList productList) {
                                    hideProgressBar();

                                    // Any records reset the flag to false and allow the next page.
                                    // A page with zero records leaves it true, which ends paging.
                                    isLoadingNow = productList.getRecordsReturned() == 0;
                                    // index only advances here, so after onError the next scroll
                                    // retries the same offset.
                                    index += DEFAULT_DATA_PORTION;

                                    productAdapter.addData(productList.getProducts());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    hideProgressBar();
                                    isLoadingNow = false;
                                }
                            }
                    )
            );
        }
    }

    @Override
    protected String getAnalyticsScreenName() {
        if (selection != null) {
            // Types other than these three fall through to the base screen name.
            switch (selection.getType()) {
                case RINGTONES:
                    return getString(R.string.analytics_sub_ringtones, selection.getSelectionName());
                case WALLPAPERS:
                    return getString(R.string.analytics_sub_wallpapers, selection.getSelectionName());
                case GAMES:
                    return getString(R.string.analytics_sub_games, selection.getSelectionName());
            }
        }

        return super.getAnalyticsScreenName();
    }


    class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            // With 50 items, the last fully visible position must reach 45 to load more. On an
            // empty list the position is -1, which still passes -1 >= -5, and then isLoadingNow
            // decides.
            if (lastVisibleItem >= totalItemCount - 5 /*start loading a little before the end of the list*/) {
                downloadNewDataPage();
            }
        }
    }
}
