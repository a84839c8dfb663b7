/*
 * Shows one image per URL in a RecyclerView and loads each into its row through the supplied
 * Picasso instance. The URL list is built once by a constructor, either from the picture URLs of
 * PromotionPictures or as a copy of a given list, and the code here never changes it afterwards.
 */
package com.calrinix.portail.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrinix.portail.R;
import com.calrinix.portail.model.parse.PromotionPicture;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    protected LayoutInflater inflater;
    protected List<String> imageURLs;
    protected Picasso picasso;

    /**
     * Keeps the order of promotionPictures; the list is iterated directly, so it must not be null.
     */
    public ImageAdapter(Context context, List<PromotionPicture> promotionPictures, Picasso picasso) {
        inflater = LayoutInflater.from(context);
        this.picasso = picasso;
        imageURLs = new ArrayList<>();
        for (PromotionPicture promotionPicture : promotionPictures) {
            imageURLs.add(promotionPicture.getPictureUrl());
        }
    }


    /**
     * A null list leaves imageURLs null, which getItemCount reports as zero rows; a non-null list
     * is copied, so later changes to the caller's list do not reach the adapter.
     */
    public ImageAdapter(Context context, Picasso picasso, List<String> imageURLs) {
        if (imageURLs != null)
            this.imageURLs = new ArrayList<>(imageURLs);

        inflater = LayoutInflater.from(context);
        this.picasso = picasso;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The layout's root must itself be an ImageView, because ViewHolder casts itemView to
        // ImageView.
        return new ViewHolder(inflater.inflate(R.layout.item_game_screenshot, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        picasso.load(imageURLs.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return imageURLs == null ? 0 : imageURLs.size();
    }

    static class ViewHolder  extends RecyclerView.ViewHolder{
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}
