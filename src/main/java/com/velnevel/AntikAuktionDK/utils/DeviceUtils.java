/*
 * Answers device questions through the injected Context: the current screen orientation, whether
 * the hardware declares portrait or landscape, and the orientation an activity requests. It also
 * reads identifiers: the secure Android ID, manufacturer and model, package name and version name.
 */
package com.velnevel.AntikAuktionDK.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.foliomodel.SupportedOrientations;
import com.velnevel.AntikAuktionDK.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceUtils {
    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public Orientation getCurrentOrientation() {
        // Every configuration value other than landscape, undefined included, reads as PORTRAIT.
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * A device that declares neither screen feature supports both orientations.
     */
    public boolean supportsOrientation(Orientation orientation) {
        PackageManager pm = _context.getPackageManager();
        boolean portrait = pm.hasSystemFeature(PackageManager.FEATURE_SCREEN_PORTRAIT);
        boolean landscape = pm.hasSystemFeature(PackageManager.FEATURE_SCREEN_LANDSCAPE);
        if (!portrait && !landscape) {
            return true;
        }
        // Example: a device that declares only FEATURE_SCREEN_LANDSCAPE gives true for LANDSCAPE
        // and false for PORTRAIT.
        return orientation == Orientation.LANDSCAPE ? landscape : portrait;
    }

    /**
     * With useSensor the screen may still turn upside down within the allowed orientation.
     */
    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean useSensor) {
        int requested;
        switch (orientations) {
            case PORTRAIT_ONLY:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case LANDSCAPE_ONLY:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            // Any other value, NONE included, leaves rotation open: full sensor rotation, or the
            // system's default choice.
            default:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                break;
        }
        activity.setRequestedOrientation(requested);
    }

    public String getDeviceId() {
        return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getApplicationId() {
        return _context.getPackageName();
    }

    public String getMarketingVersion() {
        // Returns this package's versionName; on NameNotFoundException it logs and returns null,
        // so callers have to handle null.
        try {
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DpsLog.e(DpsLogCategory.ACTIVITY, e);
            return null;
        }
    }
}
