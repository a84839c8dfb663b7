package com.calrinix.portail.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.calrinix.portail.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Geocoder service that translate latitude and longitude into address
 * and vice-versa using the Android Geocoder and send the result using ResultReceiver
 * {@link GeocoderService#deliverResultAddressToReceiver(int, android.location.Address, String)}
 */
public class GeocoderService extends IntentService {
    /**
     * Runs as an IntentService, so intents are handled one at a time on a worker thread.
     */
    private static final String TAG = GeocoderService.class.getSimpleName();
    /**
     * Up to five candidates are requested, but only the first is delivered.
     */
    private static final int MAX_RESULT = 5;
    public final static String PACKAGE_NAME ="com.calrinix.portail";
    public final static String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    public final static String LOCATION_STRING = PACKAGE_NAME + ".LOCATION_STRING_EXTRA";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME +
            ".RESULT_DATA_KEY";
    public static final String RECEIVER = PACKAGE_NAME
            + ".RECEIVER";

    protected ResultReceiver mReceiver;

    public GeocoderService(String name) {
        super(name);
    }

    /**
     * No-argument constructor so the system can create the service.
     */
    public GeocoderService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Fetch data from intent
        Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);
        String locationString = intent.getStringExtra(LOCATION_STRING);

        // Required whenever a lookup can succeed, because the result is sent through it.
        mReceiver = intent.getParcelableExtra(RECEIVER);

        // Create a geocoder instance
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // holds the result
        List<Address> addresses = null;

        // Failures are only logged, and the receiver gets no callback for an error or an empty
        // result.
        try {
            // A Location takes priority over a location string; with neither, addresses stays null
            // and nothing is sent.
            if (location != null) {
                // Call the method for reverse GeoCoder
                addresses = geocoder.getFromLocation(
                        location.getLatitude(),
                        location.getLongitude(),
                        MAX_RESULT);
            } else if(locationString != null) {
                // Call the method for GeoCoding
                addresses = geocoder.getFromLocationName(
                        locationString,
                        MAX_RESULT);
            }


        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            String errorMessage = getString(R.string.service_not_available);
            Log.e(TAG, errorMessage, ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            String errorMessage = getString(R.string.invalid_lat_long_used);
            assert location != null;
            Log.e(TAG, errorMessage + ". " +
                    "Latitude = " + location.getLatitude() +
                    ", Longitude = " +
                    location.getLongitude(), illegalArgumentException);
        }

        // Nothing to deliver when the lookup failed or found no address
        if (addresses != null && !addresses.isEmpty()) {
            // RESULT_OK is the only code ever sent.
            deliverResultAddressToReceiver(Activity.RESULT_OK, addresses.get(0), "success");
        }
    }

    private void deliverResultAddressToReceiver(int resultCode, Address address, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_DATA_KEY, message);
        // Receivers must read the address under the literal key "address"; only the message uses
        // RESULT_DATA_KEY.
        bundle.putParcelable("address", address);
        mReceiver.send(resultCode, bundle);
    }
}
