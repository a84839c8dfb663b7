/*
 * Hosts the main tabbed screen. On resume it builds, once, a pager of selection and promotion tabs
 * read from the local database. It wires a tab strip with left and right scroll arrows and keeps a
 * bottom promotion button in step with the selected page. Launch intents can carry a default tab
 * title and a url: handleExtras applies them once the adapter exists, either jumping to the
 * matching root tab or posting the url on the event bus after moving to the first tab. At creation
 * it may show a create-account dialog, chosen by a stored option, and bus events dismiss that
 * dialog, start activities and open the popup menu.
 */
package com.calrinix.portail.ui.activity;

import android.Manifest;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.calrinix.portail.R;
import com.calrinix.portail.db.bean.DBSerializedBean;
import com.calrinix.portail.event.HideKeyboardEvent;
import com.calrinix.portail.event.StartActivityEvent;
import com.calrinix.portail.model.MenuItemCustom;
import com.calrinix.portail.model.MyAccount;
import com.calrinix.portail.model.Selection;
import com.calrinix.portail.model.Selections;
import com.calrinix.portail.model.parse.ParsePromotionPages;
import com.calrinix.portail.model.parse.PromotionPage;
import com.calrinix.portail.ui.adapter.MainTabPagerAdapter;
import com.calrinix.portail.ui.fragment.CreateAccountPopUpDialog;
import com.calrinix.portail.ui.popup.PopupMenuWindow;
import com.calrinix.portail.ui.widget.CreateAccountWidget;
import com.calrinix.portail.ui.widget.NonSwipeableViewPager;
import com.calrinix.portail.ui.widget.PromotionBottomButtonWidget;
import com.calrinix.portail.util.AnimationUtil;
import com.calrinix.portail.util.HCNXLog;
import com.calrinix.portail.util.PermissionsUtil;
import com.calrinix.portail.util.PreferencesUtil;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main View
 */
public class MainActivity extends BaseActivity
{

    // Const
    private static final Logger LOGGER = LoggerFactory.getLogger(MainActivity.class);
    /**
     * Used both as the log tag and as the fragment tag under which the create-account dialog is
     * shown.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Extra key shared by both generateIntent overloads, handleExtras and onActivityResult; its
     * value is matched, ignoring case, against a root selection's API type string.
     */
    private static final String KEY_DEFAULT_TAB = "default_tab";

    // manage multiTab
    @BindView(R.id.main_viewpager)
    NonSwipeableViewPager mainViewPager;
    /**
     * Scrolling tab strip bound to mainViewPager; its getWidthTabContainer width is compared with
     * widthScreen to decide whether the scroll arrows can show at all.
     */
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.leftArrowImg)
    ImageView leftArrowImg;
    @BindView(R.id.rightArrowImg)
    ImageView rightArrowImg;
    @BindView(R.id.main_promotion_button)
    PromotionBottomButtonWidget promotionBottomButton;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * Set from a dimension resource in fetchTabsDb and stays 0 until then; it is the scroll margin
     * used by updateArrowButtonByScroll.
     */
    private int arrowImageWidthPixels;
    /**
     * Null until fetchTabsDb runs, and onResume treats null as "tabs not built yet", so the
     * adapter is created at most once per activity instance.
     */
    private MainTabPagerAdapter mainTabPagerAdapter;
    private List<MenuItemCustom> menuItemCustoms;
    private PopupMenuWindow popupMenu;

    /**
     * Written only by the pre-API-23 page listener in fetchTabsDb; onConfigurationChanged reuses
     * it to redraw the arrows after rotation.
     */
    private int currentTabIndex = 0; // tab index
    /**
     * Default tab title from the launch extras or from a 30009 activity result; it is reapplied at
     * the end of fetchTabsDb.
     */
    private String defaultTabTitle;

    // create account dialog options
    public static final String DIALOG_ACCOUNT_OPTION_MULTI = "multi";
    public static final String DIALOG_ACCOUNT_OPTION_FORCE = "force";
    private static final String DIALOG_ACCOUNT_OPTION_NON = "non";
    public static final String DIALOG_ACCOUNT_OPTION_ONE = "1";

    // Dialog
    protected CreateAccountPopUpDialog createAccountPopUpDialog;

    // screen
    private static final int FULLSCREEN_VIDEO_REQUEST = 1; // video
    private int widthScreen; // width screen
    private int widthTabContainer; // width scrollview
    private int heightScreen; // height screen

    // permission
    private static final int REQUEST_READ_PHONE_STATE = 4;
    private int numDialogPermission = 0;

    // Data
    List<Selection> selectionList = null;
    List<Selection> rootSelectionList = null;
    List<PromotionPage> promotionPageList = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Measures the screen before the tabs exist, so the first arrow check in fetchTabsDb
        // already has widthScreen.
        getScreenResolution();  // screen
        initCreateAccountDialog();
    }

    /**
     * The dialog is considered only when no account is stored. Modes multi and force show it on
     * every creation of the activity, while "1" also requires the first-run flag, which
     * showCreateAccountDialog clears. So with option "1" the dialog appears once, and later
     * launches skip it.
     */
    private void initCreateAccountDialog() {
        // store the "read more" suffix in READ_MORE
        SplashScreenActivity.READ_MORE = "... (" + stringResourcesManager.getString(context, R.string.read_more) + ")";

        // fetch dialog option
        String dialogOption = PreferencesUtil.getDialogOption(context);
        MyAccount myAccount = PreferencesUtil.getMyAccount(context);

        // check if user is already signed up
        if (myAccount == null) {
            // The constant is the receiver, so a null stored option simply fails each comparison
            // and no dialog is shown.
            if (DIALOG_ACCOUNT_OPTION_MULTI.equalsIgnoreCase(dialogOption)) {
                // Multi
                showCreateAccountDialog(DIALOG_ACCOUNT_OPTION_MULTI);
            } else if (DIALOG_ACCOUNT_OPTION_FORCE.equalsIgnoreCase(dialogOption)) {
                // Force
                showCreateAccountDialog(DIALOG_ACCOUNT_OPTION_FORCE);
            } else if (DIALOG_ACCOUNT_OPTION_ONE.equalsIgnoreCase(dialogOption) && PreferencesUtil.getFirstRunApp(context) && myAccount == null) {
                // 1 Time
                showCreateAccountDialog(DIALOG_ACCOUNT_OPTION_ONE);
            }
        }
    }

    /**
     * Create account dialog
     *
     * @param mode
     */
    private void showCreateAccountDialog(final String mode) {
        // The fragment manager and the finishing state are captured on the calling thread before
        // the work is posted; runOnUiThread runs it at once when already on the UI thread, and
        // queues it otherwise.
        final FragmentManager fragmentManager = getFragmentManager();
        final boolean isActivityFinished = isFinishing();
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Skips showing when the activity was already finishing at capture time, which
                // keeps show from running on a dying activity.
                if (!isActivityFinished && fragmentManager != null)
                {
                    // use arguments to pass info to dialog
                    Bundle args = new Bundle();
                    args.putString("mode", mode);

                    createAccountPopUpDialog = CreateAccountPopUpDialog.newInstance(args);
                    createAccountPopUpDialog.show(fragmentManager, TAG);
                    // create account dialog was already shown
                    PreferencesUtil.saveFirstRunApp(context, false);
                }
            }
        });
    }

    @OnClick(R.id.menuRightBtn)
    public void onMenuHeaderClick(View v) {
        checkDrawer();
    }

    @OnClick(R.id.myAccountBtn)
    public void onMenuProfileClick(View v) {
        gotoMyAccountActivity();
    }

    @OnClick(R.id.homeLogoCalrinix)
    public void onHomeLogoClick(View v)
    {
        // Requires at least one attached page before moving; it returns to the first tab and does
        // nothing if already there.
        if (mainViewPager!=null && mainViewPager.getChildCount()>0)
        {
            int currentTab = mainViewPager.getCurrentItem();
            if (currentTab != 0) mainViewPager.setCurrentItem(0);
        }
    }

    @OnClick(R.id.leftArrowImg)
    public void onLeftArrowClick(View v)
    {
        if (mainTabPagerAdapter != null) {
            int currentTab = mainViewPager.getCurrentItem();
            // Moves back one tab and stops at index 0.
            if (currentTab > 0) mainViewPager.setCurrentItem(currentTab-1);
        }
    }

    @OnClick(R.id.rightArrowImg)
    public void onRightArrowClick(View v)
    {
        if (mainTabPagerAdapter != null) {
            HCNXLog.d("rightArrowImg", "mainTabPagerAdapter: " + mainTabPagerAdapter + " - mainTabPagerAdapter.getCount(): " + mainTabPagerAdapter.getCount());
            int currentTab = mainViewPager.getCurrentItem();
            // Advances one tab; ViewPager itself clamps a target past the last page to the last
            // index.
            if (currentTab < mainTabPagerAdapter.getCount()) mainViewPager.setCurrentItem(currentTab+1);
        } else {
            HCNXLog.d("rightArrowImg", "mainTabPagerAdapter: null");
        }
    }

    /**
     * Index-based arrow logic used before API 23, after rotation and by the web-view jumps. Both
     * arrows hide on tablets or when the tab strip fits the screen. Otherwise, with 5 tabs, index
     * 0 or 1 hides the left arrow, indexes 2 to 4 show it, and only index 4 hides the right arrow.
     */
    private void updateArrowButton(int index) {
        // update left and right arrows
        boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        // Re-read on each call because the strip's width depends on its laid-out tabs and can
        // change after rotation.
        widthTabContainer = tabs.getWidthTabContainer();
        if (isTablet || widthTabContainer <= widthScreen) {
            AnimationUtil.setAnimationVisibleView(leftArrowImg, View.INVISIBLE);
            AnimationUtil.setAnimationVisibleView(rightArrowImg, View.INVISIBLE);
        } else {
            // handle left arrow
            if (index == 0 || index == 1) {
                AnimationUtil.setAnimationVisibleView(leftArrowImg, View.INVISIBLE);
            } else {
                AnimationUtil.setAnimationVisibleView(leftArrowImg, View.VISIBLE);
            }
            // handle right arrow
            if (index == (mainTabPagerAdapter.getCount() - 1)) {
                AnimationUtil.setAnimationVisibleView(rightArrowImg, View.INVISIBLE);
            } else {
                AnimationUtil.setAnimationVisibleView(rightArrowImg, View.VISIBLE);
            }
        }
    }

    /**
     * Update arrow button by scroll (API >= 23)
     * @param scrollX
     */
    private void updateArrowButtonByScroll(int scrollX) {
        // update left and right arrows
        boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        // Scroll-based variant used from API 23, where the strip reports its horizontal scroll
        // offset directly.
        widthTabContainer = tabs.getWidthTabContainer();
        if (isTablet || widthTabContainer <= widthScreen) {
            AnimationUtil.setAnimationVisibleView(leftArrowImg, View.INVISIBLE);
            AnimationUtil.setAnimationVisibleView(rightArrowImg, View.INVISIBLE);
        } else {
            // handle left arrow
            if (scrollX < arrowImageWidthPixels) {
                AnimationUtil.setAnimationVisibleView(leftArrowImg, View.INVISIBLE);
            } else {
                AnimationUtil.setAnimationVisibleView(leftArrowImg, View.VISIBLE);
            }
            // handle right arrow
            widthTabContainer = tabs.getWidthTabContainer();
            // Example: with a container of 1500 px, a screen of 1080 px and arrows of 40 px, the
            // right arrow hides once scrollX passes 380, when less than one arrow width of tabs
            // remains off screen.
            if (scrollX > widthTabContainer-widthScreen-arrowImageWidthPixels) {
                AnimationUtil.setAnimationVisibleView(rightArrowImg, View.INVISIBLE);
            } else {
                AnimationUtil.setAnimationVisibleView(rightArrowImg, View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // fetch tabs from database if tabs not fetched
        if (mainTabPagerAdapter == null)
        {
            // Runs on the first resume, and again only if the adapter was never assigned.
            fetchTabsDb();
        }
    }

    private void checkReadPhoneStatePermission() {
        String getPhoneStateText = stringResourcesManager.getString(context, R.string.permission_read_phone_state);
        // PermissionsUtil receives request code 4, so the user's answer comes back through
        // onRequestPermissionsResult.
        PermissionsUtil.verifyPermissions(context, Manifest.permission.READ_PHONE_STATE, REQUEST_READ_PHONE_STATE, getPhoneStateText);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Request code 4 is handled here without reaching super; every other code is forwarded to
        // BaseActivity.
        switch (requestCode)
        {
            case REQUEST_READ_PHONE_STATE:
            {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {

                }

                break;
            }

            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    /**
     * Fetch tabs from database
     */
    private void fetchTabsDb()
    {
        // Both lists are cleared first, so a missing database entry leaves null rather than data
        // from a previous fetch.
        selectionList = null;
        promotionPageList = null;

        // Selections are read with type NEW, while promotion pages are read with type OLD.
        Selections selections = db.getSelections(DBSerializedBean.Type.NEW);
        if (selections != null && selections.getSelections()!=null) {
            selectionList = selections.getSelections();
        }

        ParsePromotionPages parsePromotionPages = db.getPromotion(DBSerializedBean.Type.OLD);
        if (parsePromotionPages != null && parsePromotionPages.getAllPromotionPages()!=null) {
            promotionPageList = parsePromotionPages.getAllPromotionPages();
        }

        int numTab = 0;
        if(selectionList != null) numTab += selectionList.size();
        if(promotionPageList != null) numTab += promotionPageList.size();

        // Keeps every page alive by setting the offscreen limit to the total tab count, for
        // example 6 selections plus 2 promotions gives 8. ViewPager raises any value below 1 to 1,
        // so an empty database still works.
        mainViewPager.setOffscreenPageLimit(numTab);

        mainTabPagerAdapter = new MainTabPagerAdapter(context, getSupportFragmentManager(), selectionList, promotionPageList);

        mainViewPager.setAdapter(mainTabPagerAdapter);
        // Each newly selected page passes its promotion page, if any, to the bottom button.
        mainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                promotionBottomButton.initButton(mainTabPagerAdapter.getPromotionPage(position));
            }
        });
        // The listener fires only on later changes, so the button is initialised here for the page
        // shown at start.
        promotionBottomButton.initButton(mainTabPagerAdapter.getPromotionPage(mainViewPager.getCurrentItem()));
        mainViewPager.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        // Converts 4 dp into pixels for the current density, for example 12 px at density 3.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mainViewPager.setPageMargin(pageMargin);
        // Attached only after setAdapter, so the strip can read the adapter's page titles.
        tabs.setViewPager(mainViewPager);

        arrowImageWidthPixels = getResources().getDimensionPixelSize(R.dimen.arrow_width_image);

        // first load
        widthTabContainer = tabs.getWidthTabContainer();
        // A width of 0 means the strip is not laid out yet and is ignored; a positive width
        // narrower than the screen hides the right arrow from the start.
        if (widthTabContainer > 0 && widthTabContainer < widthScreen) {
            rightArrowImg.setVisibility(View.INVISIBLE);
        }

        // View.OnScrollChangeListener exists only from API 23, so older devices fall back to page
        // selection to drive the arrows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            tabs.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    updateArrowButtonByScroll(scrollX);
                }
            });
        }
        else
        {
            //init swipe pageListener
            tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {

                }

                @Override
                public void onPageSelected(int position)
                {
                    // Saved so that onConfigurationChanged can redraw the arrows for this tab.
                    currentTabIndex = position;
                    LOGGER.debug("onPageSelected -- position: " + position);
                    // update left and right arrows
                    updateArrowButton(currentTabIndex);
                }

                @Override
                public void onPageScrollStateChanged(int state)
                {

                }
            });
        }

        // handle intent extra
        handleExtras(getIntent().getExtras());

        // Applies defaultTabTitle a second time, after handleExtras. When the extras set no title,
        // the value kept from an earlier handleExtras or onActivityResult is used, and null does
        // nothing.
        changeTabForIconLaunchDefault(defaultTabTitle);
    }

    /**
     * Searches the adapter's root selections for the first parentless entry whose API type equals
     * typeTab, ignoring case. For example, with roots [news, sport, video] and "SPORT" it selects
     * index 1. If nothing matches, indexTab stays 0 and the pager moves to the first tab. Any
     * exception, such as a null parent or type, is logged and swallowed.
     */
    private void changeTabForIconLaunchDefault(String typeTab)
    {
        // go to default tab if not null
        try
        {
            if (typeTab != null && mainViewPager != null && mainTabPagerAdapter != null && mainTabPagerAdapter.getRootSelections() != null)
            {
                rootSelectionList = mainTabPagerAdapter.getRootSelections();

                if (rootSelectionList != null && mainViewPager != null && rootSelectionList != null)
                {
                    int indexTab = 0;

                    for (int i = 0; i < rootSelectionList.size(); i++)
                    {
                        Selection tabTemp = rootSelectionList.get(i);
                        if (tabTemp.getParent().isEmpty())
                        {
                            if (   typeTab.equalsIgnoreCase(tabTemp.getType().getApiString()))
                            {
                                indexTab = i;
                                break;
                            }
                        }
                    }

                    // Only indices within the root selection count reach setCurrentItem.
                    if (indexTab >= 0 && indexTab <= mainTabPagerAdapter.getRootSelections().size())
                    {
                        mainViewPager.setCurrentItem(indexTab);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            HCNXLog.e(TAG, "Change tab error: " + ex);
        }
    }

    /**
     * Returns the order value, not the list position, of the first parentless selection whose API
     * type occurs inside stringCheck and whose VR flag equals vrCheck, ignoring case. It returns 0
     * when nothing matches. For example, "app/video/live" with vrCheck "true" matches a "video"
     * tab whose flag is "TRUE". selectionList must be non-null.
     */
    private int checkMatchStringVR(String stringCheck, String vrCheck)
    {
        int indexTabReturn = 0;
        Selection tabTemp;

        for (int i = 0; i < selectionList.size(); i++)
        {
            tabTemp = selectionList.get(i);

            if (tabTemp.getParent().isEmpty())
            {
                if (stringCheck.contains(tabTemp.getType().getApiString()) && vrCheck.equalsIgnoreCase(tabTemp.getIsVR()))
                {
                    indexTabReturn = tabTemp.getOrder();
                    break;
                }
            }
        }
        return indexTabReturn;
    }

    private void checkIfDefaultTab(TabLayout.Tab tab)
    {

    }

    private void goToTab(String defaultTabStr) {
        changeTabForIconLaunchDefault(defaultTabStr);
    }

    /**
     * Reached from fetchTabsDb after the adapter is set, so both the tab jump and the url branch
     * find the pager ready.
     */
    @Override
    public void handleExtras(Bundle extras)
    {
        if (extras != null)
        {
            if (extras.get(KEY_DEFAULT_TAB) != null) {
                defaultTabTitle = extras.getString(KEY_DEFAULT_TAB);
                changeTabForIconLaunchDefault(defaultTabTitle);
            }

            // The url branch needs both the adapter and the pager; otherwise the url extra is
            // ignored.
            if (extras.getString("url", null) != null && mainTabPagerAdapter!=null && mainViewPager!=null) {
                final String url = extras.getString("url", null);
                Handler handlerGoToWebview = new Handler();
                // The web-view jump runs 800 ms later on the looper of the thread that built this
                // Handler, not right away.
                handlerGoToWebview.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        goToHomeWebView(url);
                    }
                }, 800);
            }
        }
    }

    /**
     * Handle activity event
     *
     * @param event
     */
    @Subscribe
    public void onStartActivityEventReceived(final StartActivityEvent event)
    {
        Intent i = event.getIntent();

        // Starts the intent only when some activity resolves it, so startActivity never gets an
        // intent that nothing can handle.
        if (i != null && i.resolveActivity(getPackageManager())!=null)
        {
            startActivity(event.getIntent());
        }
    }

    @Subscribe
    public void onHideKeyboard(HideKeyboardEvent event)
    {
        hideKeyboard();
    }

    @Subscribe
    public void onCreateAccountEventReceived(CreateAccountWidget createAccountWidget) {
        // Any CreateAccountWidget posted on the bus closes the dialog, but only while it is
        // showing.
        if (createAccountPopUpDialog != null && createAccountPopUpDialog.isVisible()) {
            createAccountPopUpDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for the full-screen video code are dropped. Code 30009 with a url goes to super
        // and then to the settings web view. Code 30009 without a url reads a default tab, which
        // may be null, in which case goToTab does nothing. All other codes go only to super.
        if (FULLSCREEN_VIDEO_REQUEST != requestCode) {
            if (30009 == requestCode && data != null && data.getStringExtra("url")!=null) {
                // send event to webview
                super.onActivityResult(requestCode, resultCode, data);
                goToSettingsWebView(data.getStringExtra("url"));
            } else if (30009 == requestCode && data != null)
            {
                defaultTabTitle = data.getStringExtra(KEY_DEFAULT_TAB);
                goToTab(defaultTabTitle);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /*
    * Detect if screen rotated
    * */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Re-measures first, because a rotation swaps width and height and updateArrowButton
        // compares against widthScreen.
        getScreenResolution();
        updateArrowButton(currentTabIndex);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Generate intent from Uri to open Activity by url
     * @param uri
     * @param context
     * @return
     */
    protected static Intent parseIntentUri(Uri uri, Context context) {
        // The last path segment becomes the default tab, for example a path ending in "/tab/sport"
        // gives "sport".
        String defaultTab = uri.getLastPathSegment();

        return MainActivity.generateIntent(context, defaultTab);
    }

    /**
     * Generate intent from Uri to open webview by url
     * @param uri
     * @param context
     * @return
     */
    protected static Intent parseIntentWebUri(Uri uri, Context context) {
        Bundle b = new Bundle();
        // url
        String url = uri.getEncodedPath();
        if (url.startsWith("/")) {
            url = url.substring(1, url.length());
        }
        b.putString("url", url);
        // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity at the top of the task,
        // which receives the intent through onNewIntent.
        return new Intent(context, MainActivity.class).putExtras(b).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Generate a view intent for the decoded path of the Uri
     */
    protected static Intent makeWebRedirection(Uri uri, Context context) {
        String url = uri.getEncodedPath();
        try {
            // On failure the url keeps its encoded form from the line above.
            url = URLDecoder.decode(uri.getEncodedPath(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (url.startsWith("/")) {
            url = url.substring(1, url.length());
        }
        // Opens the decoded path with whatever app handles ACTION_VIEW for it, granting read and
        // write access to that Uri.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * Generate intent, used for activity
     * to notify which default tab to display
     *
     * @param context
     * @param defaultTab
     * @return
     */
    public static Intent generateIntent(Context context, String defaultTab)
    {
        Bundle b = new Bundle();
        // Bundles only the tab key; handleExtras then applies it once the tabs are built.
        b.putString(KEY_DEFAULT_TAB, defaultTab);

        return new Intent(context, MainActivity.class).putExtras(b).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Generate intent, used for activity
     * to notify which default tab to display, or deeplink
     *
     * @param context
     * @param defaultTab
     * @return
     */
    public static Intent generateIntent(Context context, String defaultTab, String urlDeeplink)
    {
        Bundle b = new Bundle();
        b.putString(KEY_DEFAULT_TAB, defaultTab);

        // url deeplink
        if(urlDeeplink != null && urlDeeplink.length() > 0) {
            b.putString("url", urlDeeplink);
        }

        return new Intent(context, MainActivity.class).putExtras(b).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Init Lifestyle Tab
     *
     * @param tabs
     */
    private void initLifestyleTab(TabLayout tabs) {
        // Adds a tab titled from the lifestyle string to the given TabLayout, which is separate
        // from the pager's own tab strip.
        TabLayout.Tab lifestyleTab = tabs .newTab();
        lifestyleTab.setText(stringResourcesManager.getString(context, R.string.lifestyle_tab_title));
        tabs.addTab(lifestyleTab);

        checkIfDefaultTab(lifestyleTab);
    }

    /**
     * Receives views posted on the bus and dispatches on their id. The header menu opens the
     * popup, sign-up and close dismiss the dialog, and unknown ids are logged.
     */
    @Subscribe
    public void onViewClick(final View v)
    {
        switch (v.getId())
        {
            case R.id.header_menu_button:
            {
                checkDrawer();
                return;
            }
            case R.id.header_profile_button:
            {
                return;
            }
            case R.id.signUpButton:
                // The success toast appears only when a visible dialog was actually dismissed.
                if (createAccountPopUpDialog != null && createAccountPopUpDialog.isVisible()) {
                    createAccountPopUpDialog.dismiss();
                    // provide indicator
                    Toast.makeText(v.getContext(), stringResourcesManager.getString(context, R.string.create_account_success), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.closeDialogButton:
                if (createAccountPopUpDialog != null && createAccountPopUpDialog.isVisible()) {
                    createAccountPopUpDialog.dismiss();
                }
                break;
            default:
            {
                Log.e(TAG, "unHandled case for " + v.getId());
            }
        }
    }

    // go to webview
    private void goToHomeWebView(String url) {
        // Posts a MenuItemCustom carrying only the url right away, after switching to the first
        // tab and redrawing its arrows.
        MenuItemCustom menuItemCustom = new MenuItemCustom();
        menuItemCustom.setUrl(url);
        mainViewPager.setCurrentItem(0);
        updateArrowButton(0);
        bus.post(menuItemCustom);
    }

    // go to webview
    private void goToSettingsWebView(String url) {
        // The tab switch is skipped when views are unbound, but the event is still posted.
        if (mainViewPager != null) {
            mainViewPager.setCurrentItem(0);
            updateArrowButton(0);
        }

        final MenuItemCustom menuItemCustom = new MenuItemCustom();
        menuItemCustom.setUrl(url);
        // small delayed
        Handler sendEventToWebView = new Handler();
        // Posts the url event 500 ms after the tab switch, on the current thread's looper.
        sendEventToWebView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                bus.post(menuItemCustom);
            }
        }, 500);
    }

    /**
     * SlideMenu slide
     */
    private void checkDrawer() {
        // A new popup is built on every call and kept in popupMenu so that its item listener can
        // dismiss it. Items post StartActivityEvent, which onStartActivityEventReceived starts.
        popupMenu = PopupMenuWindow.newInstance(context, R.menu.burger_menu, new PopupMenuWindow.OnPopupMenuItemClickedListener() {
            @Override
            public void onMenuItemClicked(int menuItemId) {
                popupMenu.dismiss();
                if (menuItemId == R.id.menu_action_open_settings) {
                    bus.post(new StartActivityEvent(SettingsActivity.generateIntent(context)));
                } else if (menuItemId == R.id.menu_action_open_terms) {
                    bus.post(new StartActivityEvent(TermsAndConditionsActivity.generateIntent(context)));
                }
            }
        }, stringResourcesManager);
        // Anchored directly below the header menu button, with no offset.
        popupMenu.showAsDropDown(findViewById(R.id.menuRightBtn), 0, 0);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Only calls super; the new intent's extras are not handled here.
        super.onNewIntent(intent);
    }

    /**
     * initToolbar
     */
    void initToolbar()
    {
    }

    /**
     * get Screen Resolution
     */
    private void getScreenResolution()
    {
        // Stores the display size in pixels, and its width is compared with the tab strip width by
        // every arrow check.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthScreen = size.x;
        heightScreen = size.y;
    }
}
