/*
 * Lets the base ArrayAdapter inflate each row from the manage-subscriptions dialog layout and fill
 * its text view, then adds an icon and its content description taken from two lists that run
 * parallel to the items.
 */
package com.calrinix.portail.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.calrinix.portail.R;

import java.util.Arrays;
import java.util.List;

/**
 * ArrayAdapter to show a list of Strings with a list of icons
 */
public class IconsArrayAdapter extends ArrayAdapter<String> {

    /**
     * images and imagesDescr need an entry for every item position, because getView reads both
     * lists by the row's position.
     */
    private List<Integer> images;
    private List<String> imagesDescr;

    public IconsArrayAdapter(Context context, List<String> items, List<Integer> images, List<String> imagesDescr) {
        super(context, R.layout.adapter_manage_subscrs_dialog, R.id.manage_subscr_dialog_item, items);
        this.images = images;
        this.imagesDescr = imagesDescr;
    }

    public IconsArrayAdapter(Context context, String[] items, Integer[] images, String[] imagesDescr) {
        super(context, R.layout.adapter_manage_subscrs_dialog, R.id.manage_subscr_dialog_item, items);
        // Arrays.asList wraps the arrays in fixed-size lists that are backed by them rather than
        // copied.
        this.images = Arrays.asList(images);
        this.imagesDescr = Arrays.asList(imagesDescr);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base call reuses convertView when one is given and sets the text, so only the icon
        // is set here.
        View view = super.getView(position, convertView, parent);

        ImageView logoImg = (ImageView) view.findViewById(R.id.manage_subscr_dialog_logo);
        logoImg.setImageResource(images.get(position));
        logoImg.setContentDescription(imagesDescr.get(position));

        return view;
    }
}
