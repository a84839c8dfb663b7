package com.calrinix.portail.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.calrinix.portail.R;
import com.calrinix.portail.util.MenuUtil;

/**
 * Screen with the app's own toolbar (layout include with ids toolbar and toolbar_title) as its
 * action bar, an up arrow that closes the screen, and a title in toolbar_title.
 */
public abstract class BaseToolbarActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    protected TextView toolbarTitle;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * Title shown when the screen sets none itself; null leaves the title empty.
     */
    public abstract String getScreenTitle();

    protected boolean shouldShowMenu() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is drawn by toolbar_title, not by the action bar.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Runs after the subclass's onCreate, so a title it set there, or the fields it needs for
     * getScreenTitle, are in place.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (toolbarTitle != null && TextUtils.isEmpty(toolbarTitle.getText())) {
            String title = getScreenTitle();
            if (title != null) {
                toolbarTitle.setText(title);
            }
        }
    }

    public void setScreenTitle(String title) {
        toolbarTitle.setText(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (shouldShowMenu()) {
            getMenuInflater().inflate(R.menu.burger_menu, menu);
            MenuUtil.applyLocaleToMenu(menu, this, stringResourcesManager);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
