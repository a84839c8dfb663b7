/*
 * Holds a list row whose root view is itself an AbstractItemWidget, so adapters reach the widget,
 * for example to call initWidget, without a view lookup.
 */
package com.calrinix.portail.ui.view_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrinix.portail.ui.widget.AbstractItemWidget;

public class AbstractProductViewHolder extends RecyclerView.ViewHolder {

    private AbstractItemWidget itemWidget;

    public AbstractProductViewHolder(View itemView) {
        super(itemView);
        this.itemWidget = (AbstractItemWidget) itemView;
    }

    public AbstractItemWidget getItemWidget() {
        return itemWidget;
    }
}
