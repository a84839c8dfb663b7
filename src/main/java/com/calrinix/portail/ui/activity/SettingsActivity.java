/*
 * Shows the settings screen: a notifications switch backed by a stored preference and an entry
 * that opens a subscription picker. onCreate fills the three labels, and onResume reloads the
 * switch from the preference and attaches a listener that writes each change back. Picking the
 * GOOGLE shop in the picker starts a payment through doWatchitPayment; any other choice does
 * nothing.
 */
package com.calrinix.portail.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrinix.portail.R;
import com.calrinix.portail.model.BTConstants;
import com.calrinix.portail.ui.fragment.SubscriptionFragment;
import com.calrinix.portail.ui.widget.SwitchWidget;
import com.calrinix.portail.util.PreferencesUtil;

public class SettingsActivity extends BaseBillingActivity
{
    /**
     * Tag under which the subscription picker is added to the fragment manager.
     */
    private static final String SUBSCRIPTION_POP_UP_TAG = "subscriptions";

    @BindView(R.id.my_account_switch)
    SwitchWidget notificationsSwitch;
    @BindView(R.id.settings_notification)
    TextView notificationTextView;
    @BindView(R.id.settings_title)
    TextView titleTextView;
    @BindView(R.id.settingsSubscription)
     TextView subscriptionTextView;

    public static Intent generateIntent(Context context)
    {
        Bundle args = new Bundle();
        return new Intent(context, SettingsActivity.class).putExtras(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        notificationTextView.setText(stringResourcesManager.getString(context, R.string.my_account_notification) );
        subscriptionTextView.setText(stringResourcesManager.getString(context, R.string.my_account_subscribe) );
        titleTextView.setText(stringResourcesManager.getString(context, R.string.my_account_title) );
    }

    @Override
    protected String getAnalyticsScreenName()
    {
        return getString(R.string.analytics_account);
    }

    @Override
    protected boolean shouldShowMenu()
    {
        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The preference stores the inverse of the switch: disabled false shows the switch on, and
        // turning it off calls onSwitch(false), which stores disabled as true.
        notificationsSwitch.setSwitch(!PreferencesUtil.isNotificationsDisabled(context));
        notificationsSwitch.setOnSwitchListener(new SwitchWidget.OnSwitchListener()
        {
            @Override
            public void onSwitch(boolean isOn)
            {
                PreferencesUtil.setNotificationsDisabled(context, !isOn);
            }
        });
    }

    @OnClick(R.id.settingsSubscription)
    protected void onSubscriptionsClick(View view)
    {
        // A new SubscriptionFragment is built on each click, and its listener maps the chosen shop
        // type to an action.
        SubscriptionFragment subscriptionFragment = SubscriptionFragment.newInstance();
        subscriptionFragment.setSubscriptionClickListener(new SubscriptionFragment.OnSubscriptionClickListener()
        {
            @Override
            public void onClick(SubscriptionFragment.ShopType shopType)
            {
                switch (shopType)
                {
                    case GOOGLE:
                        // Only GOOGLE starts a payment, with BTConstants.DEFAUT_TYPE as the type;
                        // every other shop type falls to the empty default.
                        doWatchitPayment(BTConstants.DEFAUT_TYPE);
                        break;
                    default:
                        break;
                }
            }
        });
        subscriptionFragment.show(getFragmentManager(), SUBSCRIPTION_POP_UP_TAG);
    }

    @Override
    public void handleExtras(Bundle args)
    {

    }

    @Override
    public String getScreenTitle()
    {
        // The toolbar title comes from the parameters string, while the title view inside the
        // layout shows my_account_title.
        return stringResourcesManager.getString(context, R.string.parameters);
    }

}
