/*
 * Shows a promotion button whose text, icon, text colour and background come from a PromotionPage,
 * and hides the button when there is no page. A tap opens the promoted app's launch intent if the
 * app is installed, and otherwise opens a store details URI. The Intent is not started here; it is
 * posted on the injected Bus as a StartActivityEvent, so a bus subscriber must start it.
 * Construction inflates the layout, binds the views and injects the bus, and initButton relies on
 * all three.
 */
package com.calrinix.portail.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.event.StartActivityEvent;
import com.calrinix.portail.model.parse.PromotionPage;
import com.calrinix.portail.util.ApplicationUtil;
import com.calrinix.portail.util.PromotionUtil;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class PromotionBottomButtonWidget extends FrameLayout {
    private static final String PLAY_MARKET_URL = "market://details?id=";

    @Inject
    Bus bus;

    @BindView(R.id.promotion_bottom_button_text)
    TextView btnText;

    @BindView(R.id.promotion_bottom_button_bg)
    ImageView btnBackground;

    public PromotionBottomButtonWidget(Context context) {
        super(context);
        inflateLayout(context);
    }

    public PromotionBottomButtonWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public PromotionBottomButtonWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        View view = inflate(context, R.layout.widget_promotion_bottom_button, this);
        ButterKnife.bind(this, view);

        // Injection comes after binding, and the bus is read only when the button is clicked.
        CalrinixApplication.get().getPortailComponent().inject(this);
    }

    public void initButton(final PromotionPage promotionPage) {
        // A null page hides the button entirely and touches none of its views.
        if (promotionPage == null) {
            setVisibility(View.GONE);
        } else {
            btnText.setText(promotionPage.getBottomButtonText());
            // The icon is drawn on the left of the text; the three zeros leave the top, right and
            // bottom empty.
            btnText.setCompoundDrawablesWithIntrinsicBounds(PromotionUtil.getBottomButtonIconResource(getContext(), promotionPage), 0, 0, 0);
            btnText.setTextColor(PromotionUtil.getBottomButtonTextColor(getContext(), promotionPage));

            btnBackground.setBackgroundResource(PromotionUtil.getBottomButtonBackgroundResource(getContext(), promotionPage));

            setVisibility(View.VISIBLE);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The package is read at click time, so it comes from the page captured by the
                    // most recent initButton call.
                    String packageName = promotionPage.getBottomButtonPackageName();

                    Intent intent;

                    // Launch the promoted app if installed, otherwise open its store page
                    if (ApplicationUtil.isAppInstalled(getContext(), packageName)) {
                        intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_MARKET_URL + packageName));
                    }

                    bus.post(new StartActivityEvent(intent));
                }
            });
        }
    }
}
