/*
 * Holds a list row whose whole view is a TextView, exposed through getSubtitle; a row of another
 * view type fails the cast.
 */
package com.calrinix.portail.ui.view_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class SubtitleViewHolder extends RecyclerView.ViewHolder {

    private TextView subtitle;

    public SubtitleViewHolder(View itemView) {
        super(itemView);
        this.subtitle = (TextView) itemView;
    }

    public TextView getSubtitle() {
        return subtitle;
    }
}
