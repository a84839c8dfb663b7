/*
 * Shows PromotionPicture images through the ImageAdapter base class. It passes the context, list
 * and Picasso instance straight to the base constructor and overrides only row creation, so every
 * row is inflated from the screenshot item layout without being attached to its parent.
 */
package com.calrinix.portail.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.calrinix.portail.R;
import com.calrinix.portail.model.parse.PromotionPicture;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PromotionImageAdapter extends ImageAdapter {
    public PromotionImageAdapter(Context context, List<PromotionPicture> promotionPictures,
                                 Picasso picasso) {
        super(context, promotionPictures, picasso);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_screenshot, parent, false));
    }


}
