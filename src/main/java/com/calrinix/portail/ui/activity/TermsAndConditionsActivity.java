/*
 * Shows the terms and conditions as rendered HTML text. Text and title both come from
 * stringResourcesManager, not from plain resources. The text is set in onResume, so it is applied
 * again each time the screen returns. The screen reads no extras.
 */
package com.calrinix.portail.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.calrinix.portail.R;

public class TermsAndConditionsActivity extends BaseToolbarActivity {

    @BindView(R.id.terms_textview)
    TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms);
    }

    @Override
    public void handleExtras(Bundle bundle) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Html.fromHtml turns the markup in the string into styled text before it is shown.
        textView.setText(Html.fromHtml(stringResourcesManager.getString(context, R.string.terms_and_conditions_text)));
    }

    /**
     * Builds an intent with an empty bundle, since this screen needs no extras.
     */
    public static Intent generateIntent(Context context) {
        Bundle bundle = new Bundle();

        return new Intent(context, TermsAndConditionsActivity.class)
                .putExtras(bundle);
    }

    @Override
    protected String getAnalyticsScreenName() {
        return getString(R.string.analytics_terms);
    }

    @Override
    public String getScreenTitle() {
        return stringResourcesManager.getString(context, R.string.terms_and_conditions_title);
    }

    @Override
    protected boolean shouldShowMenu() {
        return false;
    }
}
