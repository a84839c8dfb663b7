/*
 * Shows a single text button inside a FrameLayout and lets callers set its label either as text or
 * as a string resource id. Every constructor calls init, which inflates the layout into this view,
 * binds the label field and then obtains the StringResourcesManager from the application
 * component. The resource-id setter works only because every constructor finishes init before
 * returning, since it needs that manager.
 */
package com.calrinix.portail.ui.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;

import javax.inject.Inject;

public class ProductDetailsButtonWidget extends FrameLayout {
    @Inject
    StringResourcesManager stringResourcesManager;

    @BindView(R.id.green_button_text)
    TextView buttonText;

    public ProductDetailsButtonWidget(Context context) {
        super(context);
        init(context);
    }

    public ProductDetailsButtonWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductDetailsButtonWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // inflate attaches the layout to this view, so binding against the result finds the label
        // by its id.
        ButterKnife.bind(this, inflateLayout(context));
        CalrinixApplication.get().getPortailComponent().inject(this);
    }

    private View inflateLayout(Context context) {
        return inflate(context, R.layout.widget_product_details_button, this);
    }

    public void setButtonText(CharSequence text) {
        buttonText.setText(text);
    }

    public void setButtonText(@StringRes int stringRes) {
        buttonText.setText(stringResourcesManager.getString(getContext(), stringRes));
    }
}
