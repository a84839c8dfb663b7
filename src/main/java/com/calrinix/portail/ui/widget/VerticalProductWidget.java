package com.calrinix.portail.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.model.AbstractItem;
import com.calrinix.portail.model.ProductType;
import com.calrinix.portail.ui.adapter.ProductAdapter;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

/**
 * Vertical product catalog.
 */
public class VerticalProductWidget extends RelativeLayout {

    /**
     * Event bus.
     */
    @Inject
    protected Bus bus;

    /**
     * Recycler view.
     */
    @BindView(R.id.widget_vertical_product_list) protected RecyclerView recyclerView;

    /**
     * Title view.
     */
    @BindView(R.id.widget_vertical_product_title) protected TextView titleView;

    /**
     * Constructor.
     * @param context context.
     * @param attrs attributes.
     * @param defStyleAttr attr style.
     * @param defStyleRes xml style.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VerticalProductWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Constructor.
     * @param context context.
     * @param attrs attributes.
     * @param defStyleAttr attr style.
     */
    public VerticalProductWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Constructor.
     * @param context context.
     * @param attrs attributes.
     */
    public VerticalProductWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Constructor.
     * @param context context.
     */
    public VerticalProductWidget(Context context) {
        super(context);
        initView();
    }

    /**
     * Init widget.
     * @param title title.
     * @param productType product type.
     * @param list {@link AbstractItem}
     * @param onItemClick on item click listener.
     */
    public void initWidget(String title,
                           ProductType productType,
                           List<? extends AbstractItem> list,
                           ProductAdapter.OnItemClick onItemClick) {
        // Call this after construction; until then the title is empty and the list has no adapter.
        // productType must be non-null because its column count is read.
        titleView.setText(title);
        // Each call builds a new layout manager and adapter, replacing the previous list rather
        // than appending to it.
        initRecyclerView(productType, list, onItemClick);
    }

    /**
     * Init view.
     */
    private void initView() {
        // The layout is attached to this widget, and the returned view is this widget, so binding
        // against it finds the children.
        View view = inflate(getContext(), R.layout.widget_vertical_product, this);
        ButterKnife.bind(this, view);
        CalrinixApplication.get().getPortailComponent().inject(this);
    }

    /**
     * Init recycle view.
     */
    private void initRecyclerView(ProductType productType,
                                  List<? extends AbstractItem> list,
                                  ProductAdapter.OnItemClick onItemClick) {
        // The column count comes from the product type, so each type keeps its own grid width.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), productType.getVerticalListColumns()));

        // A fresh adapter is built on every call. Its click listener is attached before it is set
        // on the recycler view, so no item is shown without it.
        ProductAdapter adapter = new ProductAdapter(getContext(), productType, list, false, null);
        adapter.setOnItemClick(onItemClick);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Get height for recycler view.
     * @param productType product type.
     * @param listSize size of list.
     * @return height for recycler view.
     */
    private int getRecyclerHeight(ProductType productType, int listSize) {
        Resources resources = getResources();
        int itemHeight;
        if(productType == ProductType.RINGTONES) {
            itemHeight = resources.getDimensionPixelSize(R.dimen.ringtone_vertical_height);
        } else if(productType == ProductType.GAMES) {
            itemHeight = resources.getDimensionPixelSize(R.dimen.game_vertical_height);
        } else if(productType == ProductType.WALLPAPERS) {
            itemHeight = resources.getDimensionPixelSize(R.dimen.wallpaper_vertical_height);
        } else {
            itemHeight = resources.getDimensionPixelSize(R.dimen.ringtone_vertical_height);
        }
        int itemMargin = resources.getDimensionPixelSize(R.dimen.margin_small);
        int rows = Math.round((float) listSize / productType.getVerticalListColumns());
        return (itemHeight + itemMargin * 2) * rows;
    }
}
