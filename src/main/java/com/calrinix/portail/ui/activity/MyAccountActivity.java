/*
 * Shows the account screen: onCreate inflates activity_my_account and titles the toolbar with
 * my_account_title, and onResume keeps the soft keyboard hidden each time the screen comes back.
 * Runtime permission results go to a MeteoPopUpDialog when one is attached under its tag,
 * otherwise to the normal activity handling. Clicks are handled in onSubscribeClick, which only
 * reacts to signUpButton by showing a success toast. The intent built by generateIntent carries no
 * extras, and handleExtras reads none.
 */
package com.calrinix.portail.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.common.eventbus.Subscribe;
import com.calrinix.portail.R;
import com.calrinix.portail.event.CreateAccountEvent;
import com.calrinix.portail.ui.fragment.MeteoPopUpDialog;
import com.calrinix.portail.util.HCNXLog;

public class MyAccountActivity extends BaseToolbarActivity
{
    private static final String TAG = MyAccountActivity.class.getSimpleName();
    public static final int REQUEST_CODE = 30009;

    /**
     * Attaches an empty Bundle, so callers pass nothing beyond the target class.
     */
    public static Intent generateIntent(Context context)
    {
        Bundle args = new Bundle();
        return new Intent(context, MyAccountActivity.class).putExtras(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        toolbarTitle.setText(stringResourcesManager.getString(this, R.string.my_account_title));
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Applied on every resume rather than only at creation, so the keyboard stays closed when
        // the user returns to this screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // The dialog is looked up by its TAG; while it is attached it receives the result instead
        // of the activity, so a permission request it started can carry on.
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
        return stringResourcesManager.getString(this, R.string.my_account_title);
    }


    @Subscribe
    public void CreateAccountSuccessListener(CreateAccountEvent event)
    {

    }

    @Subscribe
    public void onSubscribeClick(View view)
    {
        switch (view.getId())
        {
            case R.id.signUpButton:
            {
                Toast.makeText(this, stringResourcesManager.getString(this, R.string.create_account_success), Toast.LENGTH_SHORT).show();
                break;
            }
            default:
            {
                // Any other view id is only logged at debug level and nothing else happens.
                HCNXLog.d(TAG, "unHandled case for " + view.getId());
                break;
            }
        }
    }
}
