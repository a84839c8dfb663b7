/*
 * Shows the items of an Android Menu as rows in a RecyclerView, one row per menu item in menu
 * order, each labelled with the item's title. A click on a row passes that item's id to the
 * listener given to the constructor, if there is one. A null menu gives an empty list rather than
 * an error.
 */
package com.calrinix.portail.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinix.portail.R;
import com.calrinix.portail.ui.popup.PopupMenuWindow;

public class PopupMenuAdapter extends RecyclerView.Adapter<PopupMenuAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private PopupMenuWindow.OnPopupMenuItemClickedListener listener;
    private Menu menu;
    private Context context;

    public PopupMenuAdapter(Context context, Menu menu,
                     PopupMenuWindow.OnPopupMenuItemClickedListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.menu = menu;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to parent, because RecyclerView adds the view
        // to the list itself.
        return new ViewHolder(inflater.inflate(R.layout.item_main_popup_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MenuItem menuItem = menu.getItem(position);
        holder.menuItemTextView.setText(menuItem.getTitle());
        // A new listener is set on every bind, so a recycled row reports the id of the menu item
        // it shows now, not the one it was first bound to.
        holder.menuItemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onMenuItemClicked(menuItem.getItemId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menu == null ? 0 : menu.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView menuItemTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The text view is only set when the inflated root view is itself a TextView;
            // otherwise menuItemTextView stays null.
            if (itemView instanceof TextView) {
                menuItemTextView = (TextView) itemView;
            }
        }
    }
}
