/*
 * Base for product tile views that show a coloured corner label. Each constructor inflates the
 * subclass layout, binds the label and has Picasso and StringResourcesManager injected from the
 * application component. initWidget then picks the free label, the new label or none from the
 * item.
 */
package com.calrinix.portail.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.model.AbstractItem;
import com.calrinix.portail.util.ViewUtil;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public abstract class AbstractItemWidget extends FrameLayout {

    @BindView(R.id.corner_label)
    CornerLabel cornerLabel;

    @Inject
    Picasso picasso;
    @Inject
    StringResourcesManager stringResourcesManager;

    public AbstractItemWidget(Context context) {
        super(context);
        init(context, null);
    }

    public AbstractItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AbstractItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected abstract View inflateLayout(Context context);

    /**
     * Runs from the constructors, before subclass field initializers, so a subclass's
     * inflateLayout must not rely on its own fields; binding and injection both finish before any
     * label method can use stringResourcesManager.
     */
    protected void init(Context context, AttributeSet attrs) {
        ButterKnife.bind(this, inflateLayout(context));
        CalrinixApplication.get(context).getPortailComponent().inject(this);
    }

    /**
     * Sets colour and text only; visibility is left as it is.
     */
    protected void setCornerLabelParameters(int backgroundColor, CharSequence text) {
        // The null checks keep the label methods harmless once the binding has cleared
        // cornerLabel.
        if (cornerLabel != null) {
            cornerLabel.setBackgroundColor(backgroundColor);
            cornerLabel.setText(text);
        }
    }

    protected void showNewLabel() {
        if (cornerLabel != null) {
            cornerLabel.setBackgroundColor(getContext().getResources()
                    .getColor(R.color.product_label_new));
            cornerLabel.setText(stringResourcesManager.getString(getContext(),
                    R.string.product_label_new));
            ViewUtil.showViews(cornerLabel);
        }
    }

    protected void showFreeLabel() {
        if (cornerLabel != null) {
            cornerLabel.setBackgroundColor(getContext().getResources()
                    .getColor(R.color.product_label_free));
            cornerLabel.setText(stringResourcesManager.getString(getContext(),
                    R.string.product_label_free));
            ViewUtil.showViews(cornerLabel);
        }
    }

    protected void hideLabel() {
        if (cornerLabel != null) {
            ViewUtil.hideViews(cornerLabel);
        }
    }

    /**
     * Free wins over new, so an item that is both gets the free label; a null item leaves the
     * current label untouched.
     */
    public void initWidget(AbstractItem item) {
        if (item != null) {
            if (item.isFree()) {
                showFreeLabel();
            } else if (item.isNew()) {
                showNewLabel();
            } else {
                hideLabel();
            }
        }
    }
}
