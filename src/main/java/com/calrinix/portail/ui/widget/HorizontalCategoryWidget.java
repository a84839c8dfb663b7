/*
 * Horizontal strip for one product selection: a header with the selection label and a see-more
 * image, and a grid of products that scrolls sideways. Construction only inflates, binds and
 * injects. initWidget must then be called with a selection and its product list to fill the grid
 * and wire the clicks. Both kinds of click post a StartActivityEvent on the bus. The header row
 * opens the selection's list screen, and a product opens its detail screen using the item's skui
 * and the selection's type and name.
 */
package com.calrinix.portail.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.event.StartActivityEvent;
import com.calrinix.portail.model.AbstractItem;
import com.calrinix.portail.model.ProductList;
import com.calrinix.portail.model.Selection;
import com.calrinix.portail.ui.activity.ProductActivity;
import com.calrinix.portail.ui.activity.SubNativeActivity;
import com.calrinix.portail.ui.adapter.ProductAdapter;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HorizontalCategoryWidget extends RelativeLayout {

    @Inject
    StringResourcesManager stringResourcesManager;

    @Inject
    Bus bus;

    @BindView(R.id.category_name)
    TextView categoryName;

    @BindView(R.id.category_items_recycler)
    RecyclerView categoryItemsRecycler;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.see_more_img)
    ImageView seeMoreButton;

    @BindView(R.id.catagoryLayout)
    LinearLayout categoryLayout;

    /**
     * Set by initWidget and read by OnProductClick at click time, so product clicks use the most
     * recent selection.
     */
    private Selection selection;

    public HorizontalCategoryWidget(Context context) {
        super(context);
        init(context);
    }

    public HorizontalCategoryWidget(Context context, AttributeSet attrs) {
        super(context,
                attrs);
        init(context);
    }

    public HorizontalCategoryWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,
                attrs,
                defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.widget_horizontal_category, this);
        // Binding before injection is fine here, since neither step reads the other's fields.
        ButterKnife.bind(this, view);
        CalrinixApplication.get()
                          .getPortailComponent()
                          .inject(this);
    }

    public void initWidget(Selection selection, ProductList productList) {
        this.selection = selection;
        // Hides the loading indicator and reveals the see-more image now that there is data to
        // show.
        progressBar.setVisibility(GONE);
        categoryName.setText(selection.getLabel());
        seeMoreButton.setVisibility(VISIBLE);
        // The selection type sets the row count. With 2 rows, the grid fills each column top to
        // bottom with two products, then moves to the next column to the right.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(),
                                                                         selection.getType()
                                                                                  .getHorizontalListRows(),
                                                                         GridLayoutManager.HORIZONTAL,
                                                                         false);
        categoryItemsRecycler.setLayoutManager(layoutManager);
        // With nested scrolling off, the strip does not pass its scroll events to an enclosing
        // scrolling parent.
        categoryItemsRecycler.setNestedScrollingEnabled(false);
        // The products are copied into a new list, so the adapter does not share the ProductList's
        // list object.
        List<AbstractItem> products = new ArrayList<>(productList.getProducts());
        ProductAdapter<AbstractItem> productAdapter = new ProductAdapter<>(getContext(),
                                                                           selection.getType(),
                                                                           products,
                                                                           true,
                                                                           null);
        productAdapter.setOnItemClick(new OnProductClick());
        categoryItemsRecycler.setAdapter(productAdapter);
        // Each call replaces the header listener, and the anonymous class uses the selection
        // passed to this call.
        categoryLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                bus.post(new StartActivityEvent(SubNativeActivity.generateIntent(getContext(), selection)));

            }
        });
    }

    /**
     * Reads the selection field, so it works only after initWidget has run; initWidget is also
     * where this listener is attached.
     */
    private class OnProductClick implements ProductAdapter.OnItemClick {

        @Override
        public void onClick(View view, AbstractItem abstractItem) {
            bus.post(new StartActivityEvent(ProductActivity.generateIntent(getContext(),
                                                                           abstractItem.getSkui(),
                                                                           selection.getType(),
                                                                           selection.getSelectionName())));
        }
    }
}
