/*
 * Static helpers that read device identity, screen size, OS release, carrier name and network type
 * from Build fields and Android system services, each returned as a string. Every call reads fresh
 * values and nothing is cached. getAppName is the only instance method, so it needs a DevicesUtil
 * object to call.
 */
package com.lib.feiyou.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Reads this device's identity, screen and network for the activation report.
 */
public class DevicesUtil {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * Width and height in pixels, e.g. "1080x1920".
     */
    public static String getDisplay(Context context) {
        // Uses resource display metrics rather than real display metrics, so system bars may be
        // left out. The value also follows the current orientation: a screen that gives 1080x1920
        // in portrait gives 1920x1080 in landscape.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The network operator's name, "" without a SIM.
     */
    public static String getCarrierType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Guards against a missing telephony service; otherwise the operator name is returned as
        // reported, which can be empty.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String buildNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getActiveNetwork gives null and getNetworkCapabilities then
        // gives null, which the next check turns into "none".
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        // Wi-Fi wins when the network reports both Wi-Fi and cellular. Transports other than these
        // two, such as ethernet, fall through to "none".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "mobile" : "none";
    }

    /**
     * The label of an installed package, "" when it is not installed.
     */
    public String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Flag 0 asks for no optional ApplicationInfo data. A package that is not installed
            // throws NameNotFoundException, which becomes "".
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
