/*
 * Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), which is not served on the
 * registries here. Written from this app's calls only; see README.md.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

/**
 * Answers the last OAID that DeviceID found; it finds none here, so this is "".
 */
public class DeviceIdentifier {
    public static String getOAID(Context context) {
        return "";
    }
}
