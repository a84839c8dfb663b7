/*
 * Shows one item's picture in a single ImageView, loaded by Picasso from the item's picture URL
 * after the parent's setup. The class also implements Picasso's Target callbacks, which write the
 * placeholder, the loaded bitmap or the error drawable into that same ImageView. initWidget,
 * however, loads straight into the view rather than through these callbacks.
 */
package com.calrinix.portail.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.calrinix.portail.R;
import com.calrinix.portail.model.AbstractItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class WallpaperItemWidget extends AbstractItemWidget implements Target {

    @BindView(R.id.wallpaper) ImageView wallpaper;

    public WallpaperItemWidget(Context context) {
        super(context);
    }

    public WallpaperItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View inflateLayout(Context context) {
        return inflate(context, R.layout.widget_item_wallpaper, this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        wallpaper.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        // Picasso passes null when no error image was set, which leaves the view empty.
        wallpaper.setImageDrawable(errorDrawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        wallpaper.setImageDrawable(placeHolderDrawable);
    }

    @Override
    public void initWidget(AbstractItem item) {
        super.initWidget(item);

        picasso
                .load(item.getPictureUrl())
                .into(wallpaper);
    }
}
