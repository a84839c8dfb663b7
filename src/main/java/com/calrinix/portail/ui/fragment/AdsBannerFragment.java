/*
 * Shows an ad banner inside the fragment. onCreate builds the ad factory and its preferences, then
 * either requests a banner at once, when the SDK is already initialized, or waits for
 * onSolteBexSDKFactoryDidFinishInitializing to do it. A request runs initAdsBanner, which picks
 * the frame size and registers this fragment as banner, click and refresh listener, and then
 * displayBanner, which asks the factory to create the banner. The SDK answers through
 * bannerDidLoad, which sizes adsLayout and puts the returned view into adContainer, and through
 * bannerResize. onDestroy releases the factory and clears the static SDK listener.
 */
package com.calrinix.portail.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrinix.portail.R;
import com.calrinix.portail.model.parse.PromotionPage;
import com.calrinix.portail.util.AdsUtil;
import com.calrinix.portail.util.HCNXLog;
import com.soltebex.SolteBexFactory;
import com.soltebex.listener.SolteBexSDKFactoryListener;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.listener.MNGClickListener;
import com.soltebex.listener.MNGRefreshListener;
import com.soltebex.util.MNGAdSize;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;

public class AdsBannerFragment extends BaseFragment implements MNGBannerListener, MNGClickListener, MNGRefreshListener, SolteBexSDKFactoryListener {


    private final static String TAG = "AdsBannerFragment";

    /**
     * Created in onCreate, then released and set to null in onDestroy; initAdsBanner and
     * displayBanner expect it to be non-null.
     */
    private SolteBexFactory solteBexBannerAdsFactory;
    /**
     * Set by initAdsBanner and processAdsClick: the leaderboard size on tablets, the banner size
     * otherwise. Its height picks the branch in displayBanner and updateUI.
     */
    private MNGFrame mFrame;
    private MNGPreference mngPreference;
    /**
     * Width in pixels, filled by initAdsBanner; until then it stays 0, and processAdsClick copies
     * that 0 into both layouts.
     */
    private int screenWidth = 0;

    @BindView(R.id.adsLayout)
    protected RelativeLayout adsLayout;

    @BindView(R.id.bannerContainer)
    protected RelativeLayout adContainer;

    /**
     * Builds the fragment with an empty arguments Bundle.
     */
    public static AdsBannerFragment newInstance(PromotionPage promotionPage) {
        AdsBannerFragment fragment = new AdsBannerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both branches below use the factory and the preferences, so they must exist first.
        initializeMNGFactory();

        // When the SDK is already initialized, the banner is requested at once. Otherwise the
        // callback requests it once the SDK is ready.
        if (SolteBexFactory.isInitialized()) {
            initAdsBanner();
            updateUI();
            displayBanner();
        } else {
            //handle the ready event for initialisation
            SolteBexFactory.setSolteBexSDKFactoryListener(this);
        }
    }


    /**
     * Passes getActivity() to both calls, so it needs the fragment to be attached.
     */
    private void initializeMNGFactory() {
        solteBexBannerAdsFactory = new SolteBexFactory(getActivity());
        mngPreference = AdsUtil.getPreference(getActivity());
    }

    private void initAdsBanner() {
        //default size
        mFrame = (getActivity() != null && getResources().getBoolean(R.bool.is_tablet) ? MNGAdSize.MNG_DYNAMIC_LEADERBOARD : MNGAdSize.MNG_DYNAMIC_BANNER);

        //MANDATORY : Assign listeners
        solteBexBannerAdsFactory.setBannerListener(this);
        solteBexBannerAdsFactory.setClickListener(this);
        solteBexBannerAdsFactory.setRefreshListener(this);
        // Read from the current display metrics; processAdsClick later stretches both layouts to
        // this width.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ads_banner;
    }

    @Override
    protected void onPostViewCreated(View view, Bundle savedInstanceState) {
    }


    @Override
    public void onDestroy() {
        //Call release memory
        if (solteBexBannerAdsFactory != null) {
            // The field is set to null after release, so a second pass through onDestroy skips the
            // release.
            solteBexBannerAdsFactory.releaseMemory();
            solteBexBannerAdsFactory = null;
        }
        // The SDK keeps its listener statically; a destroyed fragment is no longer told.
        SolteBexFactory.setSolteBexSDKFactoryListener(null);

        super.onDestroy();
    }

    /*********************************** Ads SDK Factory Listener **********************************************/
    @Override
    public void onSolteBexSDKFactoryDidFinishInitializing() {
        HCNXLog.d(TAG, "SolteBex SDK Factory Did Finish Initializing");
        // Sets up the frame, listeners and width, then requests the banner, as onCreate does when
        // the SDK is already initialized.
        initAdsBanner();
        updateUI();
        displayBanner();
    }

    @Override
    public void onSolteBexSDKFactoryDidFailInitialization(Exception e) {
        HCNXLog.e(TAG, "SolteBex SDK Factory Did Fail onSolteBexSDKFactoryDidFailInitialization");
    }

    @Override
    public void onSolteBexSDKFactoryDidResetConfig() {
        HCNXLog.d(TAG, "SolteBex SDK Factory Did DidResetConfig");
        // After a config reset, only the frame, listeners and width are set again. No new banner
        // is requested here.
        initAdsBanner();
    }


    @OnClick(R.id.adsLayout)
    public void onClickAdsLayout(View v) {
        processAdsClick();
    }

    /**
     * Sets the frame again, stretches both layouts to screenWidth and sets adsLayout's height from
     * the frame's dp height, then requests a new banner.
     */
    private void processAdsClick() {
        mFrame = (getResources().getBoolean(R.bool.is_tablet) ? MNGAdSize.MNG_DYNAMIC_LEADERBOARD : MNGAdSize.MNG_DYNAMIC_BANNER);
        adsLayout.getLayoutParams().width = screenWidth;
        adContainer.getLayoutParams().width = screenWidth;
        // The int cast drops any fractional pixel, so a value such as 100.5 becomes 100.
        int bannerHeightPx = (int) AdsUtil.convertDpToPixel(mFrame.getHeight(), getActivity().getApplicationContext());
        adsLayout.getLayoutParams().height = bannerHeightPx;
        adsLayout.requestLayout();


        updateUI();
        displayBanner();
    }

    /**
     * Only frame heights 50 and 90 reach createBanner, and both use the same placement id. Any
     * other height requests nothing but still logs the running factory count. A true result from
     * createBanner means the answer comes later through bannerDidLoad or bannerDidFail.
     */
    private void displayBanner() {
        WebView dummyWebView = new WebView(getActivity());

        // Do not create a solteBexBannerAdsFactory if factory is busy or the webview is being destroyed and activity is no longer available
        if (dummyWebView != null && !solteBexBannerAdsFactory.isBusy()) {
            switch (mFrame.getHeight()) {
                case 50:
                    // Create a solteBexBannerAdsFactory to display banner
                    solteBexBannerAdsFactory.setPlacementId("/2307812/banner");
                    if (solteBexBannerAdsFactory.createBanner(mFrame, mngPreference)) {
                        HCNXLog.d(TAG, "Wait callBack from listener");
                    } else {
                        HCNXLog.d(TAG, "Factory can not handle your request");
                    }
                    break;

                case 90:
                    solteBexBannerAdsFactory.setPlacementId("/2307812/banner");

                    if (solteBexBannerAdsFactory.createBanner(mFrame, mngPreference)) {
                        HCNXLog.d(TAG, "Wait callBack from listener");
                    } else {
                        HCNXLog.d(TAG, "Factory can not handle your request");
                    }
                    break;

                default:
                    break;
            }

            HCNXLog.d(TAG, "Number of running factory is :" + SolteBexFactory.getNumberOfRunningFactory());
        } else {
            HCNXLog.d(TAG, "solteBexBannerAdsFactory isBusy");
        }
    }


    private void updateUI() {
        // Reads mFrame, so it must run after initAdsBanner or processAdsClick has set it.
        switch (mFrame.getHeight()) {
            case 50:
                break;
            case 90:
                break;
            case 250:
                break;
            default:
                break;
        }
    }


    /************************************
     * SolteBex Banner Delegates
     **************************************/

    @Override
    public void bannerDidLoad(View view, int preferredHeightDP) {

        // Converts the SDK's preferred height from dp to pixels, so adsLayout fits the ad before
        // the view is added.
        int bannerPreferredHeightPx = (int) AdsUtil.convertDpToPixel(preferredHeightDP, getActivity().getApplicationContext());
        adsLayout.getLayoutParams().height = bannerPreferredHeightPx;
        adsLayout.requestLayout();

        // Add the created view to the display
        adContainer.removeAllViews();
        adContainer.setVisibility(View.VISIBLE);
        // Any earlier banner was removed just above, so the container holds only this view.
        adContainer.addView(view);
        HCNXLog.d(TAG, "Banner did load preferred Height " + preferredHeightDP + " dp");
    }

    @Override
    public void bannerDidFail(Exception e) {
        // Only logs; the container keeps whatever it showed before.
        HCNXLog.e(TAG, "Banner did fail :" + e.toString());
    }

    @Override
    public void bannerResize(MNGFrame frame) {
        HCNXLog.d(TAG, "Banner did resize w " + frame.getWidth() + " h " + frame.getHeight());

        // Handle Banner resizing
        int bannerPreferredHeightPx = (int) AdsUtil.convertDpToPixel(frame.getHeight(), getActivity().getApplicationContext());
        // Only the height follows the new frame; the width stays as it was.
        adsLayout.getLayoutParams().height = bannerPreferredHeightPx;
        adsLayout.requestLayout();

    }

    @Override
    public void onAdClicked() {
        HCNXLog.d(TAG, "Ad Clicked");
    }

    @Override
    public void onRefreshSucceed() {
        // The refresh callbacks only log and leave the layout unchanged.
        HCNXLog.d(TAG, "on refresh succeed");
    }

    @Override
    public void onRefreshFailed(Exception e) {
        HCNXLog.d(TAG, "on refresh failed");
    }

}
