package com.calrinix.portail.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.ui.fragment.SubscriptionFragment;

/**
 * One row per shop type: its logo and its label, the label read through the
 * StringResourcesManager.
 */
public class SubscriptionAdapter extends ArrayAdapter<SubscriptionFragment.ShopType> {

    private StringResourcesManager stringResourcesManager;

    public SubscriptionAdapter(Context context, SubscriptionFragment.ShopType[] shopTypes,
                               StringResourcesManager stringResourcesManager) {
        super(context, R.layout.adapter_manage_subscrs_dialog, R.id.manage_subscr_dialog_item, shopTypes);
        this.stringResourcesManager = stringResourcesManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super inflates or recycles the row; its default text (the enum name) is replaced here.
        View view = super.getView(position, convertView, parent);
        SubscriptionFragment.ShopType shopType = getItem(position);

        TextView labelTextView = (TextView) view.findViewById(R.id.manage_subscr_dialog_item);
        labelTextView.setText(stringResourcesManager.getString(getContext(), shopType.stringId));

        ImageView logoImg = (ImageView) view.findViewById(R.id.manage_subscr_dialog_logo);
        logoImg.setImageResource(shopType.drawableId);

        return view;
    }
}
