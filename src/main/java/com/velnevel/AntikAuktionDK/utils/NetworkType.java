/*
 * Maps an Android NetworkInfo to one of four values by its connection type, so callers can branch
 * on an enum instead of ConnectivityManager constants.
 */
package com.velnevel.AntikAuktionDK.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public enum NetworkType {
    WIFI,
    MOBILE,
    ETHERNET,
    UNKNOWN;

    public static NetworkType getNetworkType(NetworkInfo info) {
        // A null info, as when there is no active network, maps to UNKNOWN.
        if (info == null) {
            return UNKNOWN;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return ETHERNET;
            // Any connection type other than the three listed also maps to UNKNOWN.
            default:
                return UNKNOWN;
        }
    }
}
