/*
 * Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), which is not served on the
 * registries here. Written from this app's calls only; see README.md.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

/**
 * No vendor OAID provider is on this device, so every lookup reports an error.
 */
public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID provider on this device"));
    }
}
