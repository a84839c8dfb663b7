/*
 * Feeds a RecyclerView from one list that can hold both String subtitles and product items. Each
 * row's layout is chosen from the entry's class, the adapter's ProductType and its horizontal
 * flag. getItemViewType maps an entry to a type code, onCreateViewHolder maps that code to a
 * layout and holder class, and onBindViewHolder fills the holder and sends clicks on product rows
 * to the OnItemClick listener. addData appends to the same list the adapter was built with and
 * reports only the new range to the view.
 */
package com.calrinix.portail.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrinix.portail.R;
import com.calrinix.portail.model.AbstractItem;
import com.calrinix.portail.model.ProductType;
import com.calrinix.portail.ui.view_holder.AbstractProductViewHolder;
import com.calrinix.portail.ui.view_holder.SubtitleViewHolder;

import java.util.List;

public class ProductAdapter<T extends AbstractItem> extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_SUBTITLE is 10 so that it never collides with the product codes 1 to 6, which all share
     * the AbstractProductViewHolder path.
     */
    public static final int TYPE_SUBTITLE = 10;
    public static final int TYPE_RINGTONE_HORIZONTAL = 1;
    public static final int TYPE_RINGTONE_VERTICAL = 2;
    public static final int TYPE_GAME_HORIZONTAL = 3;
    public static final int TYPE_GAME_VERTICAL = 4;
    public static final int TYPE_WALLPAPER_HORIZONTAL = 5;
    public static final int TYPE_WALLPAPER_VERTICAL = 6;

    private Context context;
    private List<T> productItems;
    private LayoutInflater layoutInflater;
    private OnItemClick onItemClick;
    private String header;
    private boolean isHorizontal;
    private ProductType productType;

    public ProductAdapter(Context context, ProductType productType,
                          List<T> productItems, boolean isHorizontal,
                          String subtitleItem) {
        this.context = context;
        // The list is kept by reference, so addData changes this same list object.
        this.productItems = productItems;
        this.isHorizontal = isHorizontal;
        this.layoutInflater = LayoutInflater.from(context);
        this.header = subtitleItem;
        this.productType = productType;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Returns Object instead of T because getItemViewType also checks entries for String, which it
     * treats as subtitles. The position must be inside the list or get throws.
     */
    public Object getItem(int position) {
        return productItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        int type;
        // A String entry becomes a subtitle row whatever the productType is. For example, with
        // GAMES and isHorizontal false, the entries ["Top", game] give the types 10 and 4.
        if (item instanceof String) {
            type = TYPE_SUBTITLE;
        } else {
            switch (productType) {
                case RINGTONES:
                    type = isHorizontal ? TYPE_RINGTONE_HORIZONTAL :
                            TYPE_RINGTONE_VERTICAL;
                    break;
                case WALLPAPERS:
                    type = isHorizontal ? TYPE_WALLPAPER_HORIZONTAL :
                            TYPE_WALLPAPER_VERTICAL;
                    break;
                case GAMES:
                    type = isHorizontal ? TYPE_GAME_HORIZONTAL :
                            TYPE_GAME_VERTICAL;
                    break;
                // Any ProductType not listed above falls back to the game codes.
                default:
                    type = isHorizontal ? TYPE_GAME_HORIZONTAL :
                            TYPE_GAME_VERTICAL;
                    break;
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_SUBTITLE) {
            view = layoutInflater.inflate(R.layout.item_list_subtitle, parent,
                    false);
            holder = new SubtitleViewHolder(view);
        } else {
            switch (viewType) {
                case TYPE_RINGTONE_HORIZONTAL:
                    view = layoutInflater.inflate(
                            R.layout.item_ringtone_horizontal_list, parent,
                            false);
                    break;
                // Vertical games reuse the vertical ringtone layout; both still get an
                // AbstractProductViewHolder.
                case TYPE_RINGTONE_VERTICAL:
                case TYPE_GAME_VERTICAL:
                    view = layoutInflater.inflate(
                            R.layout.item_ringtone_vertical_list, parent, false);
                    break;
                case TYPE_WALLPAPER_HORIZONTAL:
                    view = layoutInflater.inflate(
                            R.layout.item_wallpaper_horizontal_list, parent, false);
                    break;
                case TYPE_WALLPAPER_VERTICAL:
                    view = layoutInflater.inflate(
                            R.layout.item_wallpaper_vertical_list, parent, false);
                    break;
                case TYPE_GAME_HORIZONTAL:
                    view = layoutInflater.inflate(
                            R.layout.item_game_horizontal_list, parent, false);
                    break;
                // Any code not matched above falls back to the horizontal ringtone layout.
                default:
                    view = layoutInflater.inflate(
                            R.layout.item_ringtone_horizontal_list, parent,
                            false);
                    break;
            }
            holder = new AbstractProductViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        final Object item = getItem(position);
        // Reads the view type stored on the holder by onCreateViewHolder, so each cast matches the
        // holder class that was created for that type.
        if (holder.getItemViewType() == TYPE_SUBTITLE) {
            ((SubtitleViewHolder) holder).getSubtitle().setText(
                    (String) item);
        } else {
            ((AbstractProductViewHolder) holder).getItemWidget().initWidget(
                    (AbstractItem) item);
            // The listener is set again on every bind, capturing this bind's item. onItemClick is
            // read only when the click happens, so a listener set after binding is still called.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onClick(holder.itemView,
                                (AbstractItem) item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return productItems.size();
    }

    public void addData(List<T> data) {
        // The count is taken before addAll, so the inserted range starts at the first new index.
        // For example, 5 existing items plus 3 new ones notifies positions 5 to 7.
        int previousItemsQty = getItemCount();
        productItems.addAll(data);
        notifyItemRangeInserted(previousItemsQty, data.size());
    }

    public interface OnItemClick {

        void onClick(View v, AbstractItem item);

    }
}
