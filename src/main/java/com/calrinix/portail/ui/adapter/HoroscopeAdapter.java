/*
 * Shows a RecyclerView list with one fixed header row followed by one row per HoroscopeItem, and
 * tracks at most one selected item. Adapter position 0 is the header and adapter position p shows
 * data index p - 1, while selectItem holds a data index, or -1 for none. The selection changes
 * through selectItemByPosition, selectItemById or a row click, and each of these redraws the whole
 * list. A click toggles its row and reports the item to the OnItemClickListener with a subscribe
 * flag.
 */
package com.calrinix.portail.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.model.HoroscopeItem;

import java.util.List;

public class HoroscopeAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private List<HoroscopeItem> data;
    private OnItemClickListener onItemClickListener;
    private StringResourcesManager stringResourcesManager;
    /**
     * Data index of the selected item, or -1 when nothing is selected; onBindViewHolder compares
     * it with position - 1.
     */
    private int selectItem = -1;

    private static final int HEADER_POSITION = 0;

    public HoroscopeAdapter(Context context, List<HoroscopeItem> data, StringResourcesManager stringResourcesManager) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.stringResourcesManager = stringResourcesManager;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Takes a data index, not an adapter position: 2 selects the row at adapter position 3. The
     * value is not range-checked, so one outside the data marks no row.
     */
    public void selectItemByPosition(int position){
        selectItem = position;
        notifyDataSetChanged();
    }

    /**
     * The loop never breaks, so if several items share the id the last one wins; no match leaves
     * -1, which clears the selection.
     */
    public void selectItemById(int id) {
        int position = -1;
        for (int i=0;i<data.size();i++){
            if(data.get(i).getId()==id){
                position = i;
            }
        }
        selectItem = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case HEADER_POSITION:
                return 0;
        }
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case HEADER_POSITION:
                holder = new HoroscopeHeaderViewHolder(inflater.inflate(R.layout.list_header_horoscope, null));
                break;
            default:
                holder = new HoroscopeItemViewHolder(inflater.inflate(R.layout.list_item_horoscope, null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder is skipped here because its constructor already set its texts.
        if (holder instanceof HoroscopeItemViewHolder) {
            // Shifts past the header row: adapter position 3 reads data index 2.
            final int correctPosition = position - 1;
            final HoroscopeItem horoscopeItem = data.get(correctPosition);
            HoroscopeItemViewHolder horoscopeViewHolder = (HoroscopeItemViewHolder) holder;
            horoscopeViewHolder.horoscopeImage.setImageResource(horoscopeItem.getImageResId());
            horoscopeViewHolder.horoscopeText.setText(horoscopeItem.getName());
            horoscopeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking an unselected row selects it and reports subscribe=true; clicking
                    // the selected row resets selectItem to -1 and reports false. The listener is
                    // told before the list redraws.
                    boolean subscribe = true;
                    if(selectItem != correctPosition){
                        selectItem = correctPosition;
                        subscribe = true;
                    }else{
                        selectItem = -1;
                        subscribe = false;
                    }

                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(horoscopeItem, subscribe);
                    }
                    notifyDataSetChanged();
                }
            });

            // Every bind sets the selected state explicitly, so a recycled row cannot keep the
            // highlight of the row it showed before.
            if (correctPosition == selectItem) {
                horoscopeViewHolder.itemView.setSelected(true);
            } else {
                horoscopeViewHolder.itemView.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty list still shows the header.
        return data.size() + 1;
    }

    class HoroscopeItemViewHolder extends RecyclerView.ViewHolder {
        ImageView horoscopeImage;
        TextView horoscopeText;

        public HoroscopeItemViewHolder(View itemView) {
            super(itemView);
            horoscopeImage = (ImageView) itemView.findViewById(R.id.list_item_horoscope_image);
            horoscopeText = (TextView) itemView.findViewById(R.id.list_item_horoscope_label);
        }
    }

    class HoroscopeHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lifestyle_title)
        TextView titleTextView;

        @BindView(R.id.lifestyle_subtitle)
        TextView subtitleTextView;

        @BindView(R.id.lifestyle_description)
        TextView descriptionTextView;

        /**
         * Reads its three texts through the enclosing adapter's stringResourcesManager and
         * context, so it has to be created from an adapter instance.
         */
        public HoroscopeHeaderViewHolder(View headerView) {
            super(headerView);
            ButterKnife.bind(this, headerView);
            titleTextView.setText(stringResourcesManager.getString(context, R.string.lifestyle_horoscope_title));
            subtitleTextView.setText(stringResourcesManager.getString(context, R.string.lifestyle_horoscope_subtitle));
            descriptionTextView.setText(stringResourcesManager.getString(context, R.string.lifestyle_horoscope_description));
        }
    }

    /**
     * Receives the clicked item and whether that click selected it (true) or cleared it (false).
     */
    public interface OnItemClickListener {
        void onClick(HoroscopeItem horoscopeItem, boolean subscribe);
    }
}
