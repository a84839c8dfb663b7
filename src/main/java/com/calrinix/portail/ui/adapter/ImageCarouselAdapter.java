/*
 * Supplies a pager with one page per CarouselPicture. Each page is inflated and added to the
 * container, and its picture loads through Picasso while a progress bar shows. Tapping the image
 * does not start an activity here: it posts a StartActivityEvent with an ACTION_VIEW intent for
 * the picture's link onto the Otto bus. The page's root view is also the key object returned to
 * the pager, which is why isViewFromObject compares by identity and destroyItem removes that same
 * object.
 */
package com.calrinix.portail.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calrinix.portail.R;
import com.calrinix.portail.event.StartActivityEvent;
import com.calrinix.portail.model.parse.CarouselPicture;
import com.squareup.otto.Bus;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageCarouselAdapter extends PagerAdapter {

    private Bus bus;
    private Context context;
    private LayoutInflater inflater;
    private Picasso picasso;
    private List<CarouselPicture> images;

    public ImageCarouselAdapter(Context context, List<CarouselPicture> images, Picasso picasso, Bus bus) {
        this.images = images;
        this.inflater = LayoutInflater.from(context);
        this.picasso = picasso;
        this.context = context;
        this.bus = bus;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of a NullPointerException.
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, so a page matches only when both arguments are
        // the same non-null object.
        return view != null && object != null && object == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CarouselPicture picture = images.get(position);
        // Inflated without a parent and attached to the container further down with addView.
        final ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.item_view_carousel, null, false);
        final ImageView imageView = (ImageView) viewGroup.findViewById(R.id.image_slider);
        final ProgressBar progressBar = (ProgressBar) viewGroup.findViewById(R.id.progress_bar);

        // Both callbacks hide the bar, so a failed load does not leave it spinning.
        progressBar.setVisibility(View.VISIBLE);
        picasso.load(picture.getPictureUrl()).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                progressBar.setVisibility(View.GONE);
            }
        });

        // The page has to be in the container before it is returned, since the pager only receives
        // the key object.
        container.addView(viewGroup, 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link comes from getUrl, which is separate from getPictureUrl used to load
                // the image, and it is parsed only when the image is tapped.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(picture.getUrl()));
                bus.post(new StartActivityEvent(intent));
            }
        });
        return viewGroup;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
