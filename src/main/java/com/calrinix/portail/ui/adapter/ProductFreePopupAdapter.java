/*
 * Lists free-product offers in a popup RecyclerView. Each row loads its item's image with Picasso
 * and shows the item's title, description and button text. The row layout is chosen from the total
 * item count, so every holder created while that count holds uses the same layout. A button click
 * passes the item to the OnClickButtonListener if one is set. Items marked installed get a check
 * overlay, sized to the row content once layout has run.
 */
package com.calrinix.portail.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinix.portail.R;
import com.calrinix.portail.model.parse.ParseProductFreePopupItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductFreePopupAdapter extends RecyclerView.Adapter {

    /**
     * Upper bounds on the item count for the three- and four-item layouts; any larger count uses
     * the six-item layout.
     */
    private static final int FOR_THREE_PRODUCTS = 3;
    private static final int FOR_FOUR_PRODUCTS = 4;
    private static final int FOR_SIX_PRODUCTS = 6;

    private Context context;
    private List<ParseProductFreePopupItem> data;
    private LayoutInflater inflater;
    private OnClickButtonListener onClickButtonListener;

    public ProductFreePopupAdapter(Context context, List<ParseProductFreePopupItem> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public interface OnClickButtonListener {
        void onClick(ParseProductFreePopupItem popupItem);
    }

    public void setOnClickButtonListener(OnClickButtonListener onClickButtonListener) {
        this.onClickButtonListener = onClickButtonListener;
    }

    class ProductFreePopupViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView;
        TextView descriptionView;
        TextView buttonView;
        View checkContainerView;
        View checkView;
        ViewGroup contentView;

        public ProductFreePopupViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.list_item_free_product_popup_image);
            titleView = (TextView) itemView.findViewById(R.id.list_item_free_product_popup_title);
            descriptionView = (TextView) itemView.findViewById(R.id.list_item_free_product_popup_description);
            buttonView = (TextView) itemView.findViewById(R.id.list_item_free_product_popup_button);
            checkContainerView = itemView.findViewById(R.id.list_item_free_product_popup_check_container);
            checkView = itemView.findViewById(R.id.list_item_free_product_popup_check);
            contentView = (ViewGroup) itemView.findViewById(R.id.list_item_free_product_popup_content);
        }
    }

    /**
     * The work is posted to contentView so it runs after the pending layout pass, when
     * getMeasuredHeight reflects the content. The check container's height is then set to that
     * value so the overlay covers the whole row content.
     */
    public void showCheckFrame(final ProductFreePopupViewHolder viewHolder) {
        viewHolder.contentView.post(new Runnable() {
            @Override
            public void run() {
                viewHolder.checkView.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams lp = viewHolder.checkContainerView.getLayoutParams();
                lp.height = viewHolder.contentView.getMeasuredHeight();
                viewHolder.checkContainerView.setLayoutParams(lp);
                viewHolder.checkContainerView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The choice ignores viewType and depends only on the list size. For example, 0 to 3 items
        // pick the three layout, 4 picks the four layout, and 5 or more pick the six layout.
        // Holders created earlier keep their layout even if the size changes later.
        int countData = data.size();
        ProductFreePopupViewHolder holder;
        if (countData <= FOR_THREE_PRODUCTS) {
            holder = new ProductFreePopupViewHolder(inflater.inflate(
                    R.layout.list_item_free_product_popup_for_three, parent, false));
        } else if (countData <= FOR_FOUR_PRODUCTS) {
            holder = new ProductFreePopupViewHolder(inflater.inflate(
                    R.layout.list_item_free_product_popup_for_four, parent, false));
        } else {
            holder = new ProductFreePopupViewHolder(inflater.inflate(
                    R.layout.list_item_free_product_popup_for_six, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ProductFreePopupViewHolder.
        final ProductFreePopupViewHolder viewHolder = (ProductFreePopupViewHolder) holder;
        final ParseProductFreePopupItem popupItem = data.get(position);

        Picasso.with(context).load(popupItem.getImageLink()).into(viewHolder.imageView);
        viewHolder.titleView.setText(popupItem.getTitle());
        viewHolder.descriptionView.setText(popupItem.getDescription());
        viewHolder.buttonView.setText(popupItem.getButtonText());
        // A new listener is set on each bind, so a recycled holder reports the item it shows now.
        viewHolder.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickButtonListener != null) {
                    onClickButtonListener.onClick(popupItem);
                }
            }
        });

        // Installed items get the overlay; a reused holder showing an item that is not installed
        // hides it again.
        if (popupItem.isInstalled()) {
            showCheckFrame(viewHolder);
        } else {
            viewHolder.checkContainerView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
