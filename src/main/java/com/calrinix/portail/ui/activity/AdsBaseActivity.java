/*
 * Base activity that requests a SolteBex interstitial ad when it is created. onCreate initializes
 * the SDK and makes a factory, then displayInterstitial releases and replaces that factory. Only
 * if the SDK reports itself initialized and the new factory is not busy does it set placement and
 * listeners and create the interstitial. When the SDK is not yet initialized, the activity
 * registers as the SDK listener, and the finish callback calls displayInterstitial again.
 * onDestroy releases whichever factory the field holds.
 */
package com.calrinix.portail.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.calrinix.portail.util.HCNXLog;
import com.soltebex.SolteBexFactory;
import com.soltebex.listener.SolteBexSDKFactoryListener;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.listener.MNGClickListener;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;

public class AdsBaseActivity extends AppCompatActivity implements MNGBannerListener, SolteBexSDKFactoryListener, MNGClickListener {

    /**
     * An instance field, so subclasses log under their own simple class name.
     */
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before displayInterstitial, whose isInitialized check decides between loading
        // now and waiting for the listener callback.
        initializeMNGFactory();
        displayInterstitial();
    }

    private SolteBexFactory solteBexInterstitialFactory;

    protected void displayInterstitial() {
        // The factory made before is released before it is replaced.
        if (solteBexInterstitialFactory != null) {
            solteBexInterstitialFactory.releaseMemory();
        }
        // MNG Factory
        solteBexInterstitialFactory = new SolteBexFactory(this);

        // We verify if MNGFactory is initialized
        if (SolteBexFactory.isInitialized()) {
            // We verify now if MNGFactory is busy
            if (!solteBexInterstitialFactory.isBusy()) {
                // We can play with MNGFactory
                // Set the placement ID
                solteBexInterstitialFactory.setPlacementId("/YOUR_MNG_APP_ID/banner");

                // The activity itself receives the banner and click callbacks, and its banner
                // callbacks do nothing.
                solteBexInterstitialFactory.setBannerListener(this);
                // Set the click Listener
                solteBexInterstitialFactory.setClickListener(this);

                // Create the Interstitial
                solteBexInterstitialFactory.createInterstitial(mngPreference, true);
            }

            // Shown whenever the SDK is initialized, even when a busy factory skipped the request.
            Toast.makeText(this, "SolteBexFactory is initialized", Toast.LENGTH_SHORT).show();
        } else {
            // Update the listener
            SolteBexFactory.setSolteBexSDKFactoryListener(this);
            // Loading resumes in onSolteBexSDKFactoryDidFinishInitializing once the SDK reports it
            // is ready.
            Toast.makeText(this, "SolteBexFactory is not initialized", Toast.LENGTH_SHORT).show();
        }
        Log.d(TAG, "Number of running factory is :" + SolteBexFactory.getNumberOfRunningFactory());
    }

    private MNGPreference mngPreference;

    /**
     * Creates a factory here as well; displayInterstitial releases it and makes a new one.
     */
    private void initializeMNGFactory() {
        // Initialize the MNGFactory with the
        // default configuration
        SolteBexFactory.initialize(this, "YOUR_MNG_APP_ID");

        // MNG Factory
        solteBexInterstitialFactory = new SolteBexFactory(this);
    }


    @Override
    protected void onDestroy() {
        // Nulling the field after release makes the null check in displayInterstitial skip it if
        // that method runs again.
        if (solteBexInterstitialFactory != null) {
            solteBexInterstitialFactory.releaseMemory();
            solteBexInterstitialFactory = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "Ad Clicked");
        Toast.makeText(this, "Ad Clicked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSolteBexSDKFactoryDidFinishInitializing() {
        // The deferred path: it retries the load now that the isInitialized check passes.
        displayInterstitial();
        Toast.makeText(this, "SolteBex SDK Factory Did Finish Initializing", Toast.LENGTH_SHORT).show();
        Log.d(TAG, "SolteBex SDK Factory Did Finish Initializing");
    }

    @Override
    public void onSolteBexSDKFactoryDidFailInitialization(Exception exception) {
        // A failure is only logged, and no retry is scheduled.
        HCNXLog.e(TAG, "SolteBex SDK Factory Did Fail onSolteBexSDKFactoryDidFailInitialization");
    }

    @Override
    public void onSolteBexSDKFactoryDidResetConfig() {
        HCNXLog.d(TAG, "SolteBex SDK Factory Did DidResetConfig");
    }

    @Override
    public void bannerDidLoad(View view, int viewState) {

    }

    @Override
    public void bannerDidFail(Exception exception) {

    }

    @Override
    public void bannerResize(MNGFrame mngFrame) {

    }
}
