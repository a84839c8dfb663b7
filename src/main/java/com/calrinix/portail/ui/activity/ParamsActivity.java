/*
 * Shows the parameters screen and returns a result to its caller when a view is clicked. onCreate
 * inflates activity_params, fills this class's own stringResourcesManager field through the
 * application component, then titles the toolbar. Permission results go to an attached
 * MeteoPopUpDialog first and to the activity otherwise. onClick packs a url extra into an empty
 * Intent, sets it as the result and finishes.
 */
package com.calrinix.portail.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.eventbus.Subscribe;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.ui.fragment.MeteoPopUpDialog;

import javax.inject.Inject;

public class ParamsActivity extends BaseToolbarActivity
{
    private static final String TAG = ParamsActivity.class.getSimpleName();
    public static final int REQUEST_CODE = 30009;

    public static Intent generateIntent(Context context)
    {
        Bundle args = new Bundle();
        return new Intent(context, ParamsActivity.class).putExtras(args);
    }

    @Inject
    StringResourcesManager stringResourcesManager;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_params);
        // The stringResourcesManager field declared in this class is filled by this inject call,
        // so it has to run before the toolbar title below reads that field.
        CalrinixApplication.get(this).getPortailComponent().inject(this);
        toolbarTitle.setText(stringResourcesManager.getString(this, R.string.parameters));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        if(getFragmentManager().findFragmentByTag(MeteoPopUpDialog.TAG) != null)
        {
            MeteoPopUpDialog dialogFragment = (MeteoPopUpDialog) getFragmentManager().findFragmentByTag(MeteoPopUpDialog.TAG);
            dialogFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected boolean shouldShowMenu()
    {
        return false;
    }

    @Override
    public void handleExtras(Bundle args)
    {

    }

    @Override
    public String getScreenTitle()
    {
        return stringResourcesManager.getString(this, R.string.parameters);
    }

    @Subscribe
    public void onClick(View view)
    {
        Intent intent = new Intent();
        String url = "http://wap.bouygtel.fr/gprs/mn/wapmymenu.cgi";
        intent.putExtra("url", url);
        // REQUEST_CODE is passed as the result code, so the caller's onActivityResult sees
        // resultCode 30009 with the url extra in its data; which view was clicked does not change
        // the result.
        setResult(REQUEST_CODE, intent);
        finish();
    }
}
