package com.calrinix.portail.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VrUtil
{
    /**
     * Only the gyroscope feature is checked.
     */
    public static boolean isSupportVR(Context context)
    {
        boolean isSupportVR = true;

        try
        {
            // If this throws, the initial true is returned.
            isSupportVR = context.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
        }
        catch (Exception e)
        {
            // assume VR support when the feature can not be queried
        }

        return isSupportVR;
    }
}
