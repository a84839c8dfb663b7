package com.calrinix.portail.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.network.BPortailAPI;
import com.calrinix.portail.network.BaseResponse;
import com.calrinix.portail.services.GeocoderService;
import com.calrinix.portail.util.HCNXLog;
import com.calrinix.portail.util.PermissionsUtil;
import com.calrinix.portail.util.PreferencesUtil;

import javax.inject.Inject;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;

/**
 * Fragment class ot tge fialog allowing to add city to user notifications
 */
public class MeteoPopUpDialog extends BaseDialogFragment implements LocationListener {
    /**
     * Used as the log tag and also as the fragment tag of the error popup.
     */
    public static final String TAG = MeteoPopUpDialog.class.getSimpleName();

    /**
     * Request code matched in onRequestPermissionsResult. Other codes are passed to the
     * superclass.
     */
    private final static int REQUEST_LOCATION = 1007;

    /**
     * Key under which the Address Parcelable is read from the geocoder result Bundle.
     */
    public final static String ADDRESS = "address";

    @BindView(R.id.my_city_ed)
    EditText cityEd;

    @BindView(R.id.localise_me)
    TextView localiseMe;

    @Inject BPortailAPI btAPI;

    private Action0 onPermissionGrantedAction;
    private DialogListener listener;
    private AddressResultReceiver mResultReceiver;
    private ProgressDialog pd;

    /**
     * Get new instance of this class
     * @param args parameters
     * @return  a new instance of this class
     */
    public static MeteoPopUpDialog newInstance(Bundle args) {
        MeteoPopUpDialog fragment = new MeteoPopUpDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection happens before super.onCreate so btAPI and the base fields are ready for the
        // rest of the lifecycle.
        CalrinixApplication.get().getPortailComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPostViewCreated(View view, Bundle savedInstanceState) { /** Unused*/ }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_meteo_popup;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                // Only one permission is requested, so exactly one result is expected. An empty
                // array, as for a cancelled request, or a denial leaves the action unrun.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && onPermissionGrantedAction != null) {
                    onPermissionGrantedAction.call();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Check location permission set on device
     * @param action the action to call if location permission granted
     */
    private void checkLocationPermission(final Action0 action) {
        if (action != null) {
            // Kept so the action can run later, when the permission result comes back.
            onPermissionGrantedAction = action;

            String describeText = stringResourcesManager
                                        .getString(getActivity(), R.string.permission_describe_location);
            // When this returns true, the action runs at once. Otherwise it runs only from
            // onRequestPermissionsResult after a grant.
            if (PermissionsUtil.verifyPermissions(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_LOCATION, describeText)) {
                onPermissionGrantedAction.call();
            }
        }
    }

    /**
     * Set the dialog listener on close
     * @param listener the listener
     */
    public void setListener(final DialogListener listener) {
        this.listener = listener;
    }

    /**
     * OK button click
     * @param view the ok button after showing the selected my_city
     */
    @OnClick({R.id.fragment_meteo_localise_ok_button,
              R.id.fragment_meteo_mycity_ok_button,
              R.id.localise_me})
    public void onOkListener(final View view) {
        switch (view.getId()) {
            case R.id.fragment_meteo_localise_ok_button:
                sendCity(localiseMe);
                break;
            case R.id.fragment_meteo_mycity_ok_button:
                sendCity(cityEd);
                break;
            case R.id.localise_me:
                checkLocationPermission(onLocationGranted());
                break;
            default: break;
        }
    }

    /**
     * Send city added by user to notification API
     * @param tv the city textView
     */
    private void sendCity(final TextView tv) {
        // Sends only non-empty text, with the progress shown while it is sent. The "localise me"
        // placeholder is rejected so an unresolved location is never sent as a city.
        if (tv.getText().length() > 0
                && !tv.getText().toString().equals(getString(R.string.localise_me))) {
            showProgress();
            sendNotif(tv.getText().toString());
        }
    }

    /**
     * Show progress loading for sending city to API
     */
    private void showProgress() {
        // A new dialog is created on each call. hideProgress dismisses only the most recent one.
        pd = new ProgressDialog(getActivity());
        pd.setIndeterminate(true);
        pd.show();
    }

    /**
     * Hide progress loading
     */
    private void hideProgress() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * Action to call if location permission is granted.
     * @return the action to call when permission is granted
     */
    private Action0 onLocationGranted() {
        return new Action0() {
            @Override
            public void call() {
                checkLocation();
            }
        };
    }

    /**
     * Get the device location, from the last known one or from location updates,
     * then resolve its address.
     */
    private void checkLocation() {
        HCNXLog.w(TAG, "checkLocation");
        // The receiver is created first so every geocoder request started below carries it.
        initReceiver();

        final LocationManager locManager =
                (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Either fine or coarse permission is enough to continue.
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            HCNXLog.e(TAG, "To Handle PERMISSION NOT GRANTED");
        } else {
            // A cached GPS fix is used at once, with no wait for a new one.
            Location loc = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (loc != null) {
                HCNXLog.w(TAG, "found loc with getLastKnownLocation " + loc.toString());
                initGeocoder(loc);
            } else {
                HCNXLog.w(TAG, "Will requestLocationUpdates");

                // Requests a single GPS update and also continuous GPS and network updates with 0
                // ms and 0 m thresholds. Every fix reaches onLocationChanged and starts one
                // geocoder request.
                locManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, Looper.getMainLooper());

                locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, this);
                locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, this);
                // After 500 ms it checks again for a cached GPS fix and geocodes it if one has
                // appeared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Location lc = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (lc != null) {
                            HCNXLog.e(TAG, "Hack OK " + lc.toString());
                            initGeocoder(lc);
                        }
                    }
                }, 500L);
            }
        }
    }

    /**
     * Send my_city to notification API
     * @param value my_city
     */
    private void sendNotif(final String value) {
        // Registers the city name as the value of the "meteo" notification type.
        btAPI.updateNotificationStatus(PreferencesUtil.getFCMToken(getActivity()),
                "meteo",
                value,
                CalrinixApplication.get(getActivity()).getLocale())
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideProgress();
                            showError(stringResourcesManager.getString(getActivity(),
                                R.string.error_notif_post) + throwable.getMessage());
                        }
                    })
                    .subscribe(new Action1<BaseResponse>() {
                        @Override
                        public void call(final BaseResponse response) {
                            HCNXLog.w(TAG, "update Notif SuccessFull: " + response.toString());
                            hideProgress();
                            // On success the progress is hidden and the dialog closes.
                            dismiss();
                        }
                    }, Actions.empty());
    }

    /**
     * The location updates that checkLocation asked for end with the dialog.
     */
    @Override
    public void onDestroyView() {
        ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroyView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLocationChanged(final Location location) {
        initGeocoder(location);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
        HCNXLog.w(TAG + "Loc", "onStatusChanged " + provider + " " + status);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onProviderEnabled(final String provider) {
        // When a provider becomes enabled, the whole lookup starts again.
        checkLocation();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onProviderDisabled(final String provider) {
        showError(getString(R.string.gps_provider_disabled));
    }

    /**
     * Init service to get the address corresponding to certain latitude & latitude later
     *
     * @param loc the {@link Location}
     */
    private void initGeocoder(final Location loc) {
        // Returns if the fragment is detached or the fix is missing, so no service is started
        // without a Context.
        if (getActivity() == null || loc == null) {
            return;
        }

        try {
            final Intent intent = new Intent(getActivity(), GeocoderService.class);
            // The receiver and the location reach GeocoderService under these extra keys.
            intent.putExtra(GeocoderService.RECEIVER, mResultReceiver);
            intent.putExtra(GeocoderService.LOCATION_DATA_EXTRA, loc);
            getActivity().startService(intent);
        } catch (Exception e) {
            HCNXLog.e(TAG, e.toString());
        }
    }

    /**
     * Init result receiver to get address from current latitude & longitude
     * And show my_city from received address
     */
    private void initReceiver() {
        // Handler() binds to the looper of the thread calling initReceiver, and the result updates
        // localiseMe on that thread.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                final Address address = (Address) message.obj;
                // A missing address or locality shows the failure text instead of a city.
                if (address != null && address.getLocality() != null) {
                    localiseMe.setText(address.getLocality());
                } else {
                    localiseMe.setText(getString(R.string.localise_failed));
                }
                return false;
            }
        });

        mResultReceiver = new AddressResultReceiver(handler);
    }

    /**
     * Display error dialog
     * @param error the error string describing the error
     */
    private void showError(final String error) {
        final ErrorPopupFragment errorFragment = ErrorPopupFragment.newInstance(error);
        errorFragment.show(getFragmentManager(), TAG);
        errorFragment.setErrorListener(new ErrorPopupFragment.ErrorListener() {
            @Override
            public void onOKClick() { /** Unused */ }

            @Override
            public void onDismiss() { /** Unused */ }
        });
    }

    /**
     * Address Result Receiver class extends {@link ResultReceiver}
     * to get address from current re{@link Location}
     */
    class AddressResultReceiver extends ResultReceiver {
        private Handler handler;

        public AddressResultReceiver(final Handler handler) {
            super(handler);
            this.handler = handler;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            resultData.getString(GeocoderService.RESULT_DATA_KEY);
            Address address = resultData.getParcelable(ADDRESS);

            // -1 is the success result code
            if (resultCode == Activity.RESULT_OK) {
                // Only success results are forwarded. Any other code leaves the label unchanged.
                final Message msg = new Message();
                msg.obj = address;
                handler.sendMessage(msg);
            }
        }
    }
}
