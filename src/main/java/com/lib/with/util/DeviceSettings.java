/*
 * Reads device settings through one shared helper bound to a Context: the font scale from the
 * resource configuration, and whether location mode counts as enabled. getInstance lazily creates
 * the DeviceSettings needed to construct the inner helper class and caches the helper statically.
 */
package com.lib.with.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceSettings
{
    private static LocationSettingsHelper helper;
    private static DeviceSettings instance;



    public class LocationSettingsHelper
    {
        private Context context;

        private LocationSettingsHelper(Context context)
        {
            this.context = context;
        }

        public float getFontScale()
        {
            return context.getResources().getConfiguration().fontScale;
        }
        
        public boolean isLocationEnabled()
        {
            return isLocationModeOn(context);
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        private boolean isLocationModeOn(Context context)
        {
            boolean modeOn = false;

            try {
                // A missing setting reads as LOCATION_MODE_OFF. Only battery saving and high
                // accuracy count as on; sensors only, off and any unknown value give false.
                int modeInt = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);

                switch (modeInt) {
                    case Settings.Secure.LOCATION_MODE_OFF:
                        modeOn = false;
                        break;

                    case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:
                        modeOn = false;
                        break;

                    case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:
                    case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:
                        modeOn = true;
                        break;

                    default:
                        modeOn = false;
                        break;
                }

            }
            catch (NoSuchMethodError e) {
            }

            // If the settings call throws NoSuchMethodError, the result stays false.
            return modeOn;
        }

    }


    private DeviceSettings()
    {
    }

    private LocationSettingsHelper newHelper(Context context)
    {
        return new LocationSettingsHelper(context);
    }

    /**
     * Only the first call's context is kept; later calls return the cached helper and ignore their
     * argument.
     */
    public static LocationSettingsHelper getInstance(Context context)
    {
        if (instance == null)
            instance = new DeviceSettings();

        if (helper == null)
            helper = instance.newHelper(context);

        return helper;
    }
}
