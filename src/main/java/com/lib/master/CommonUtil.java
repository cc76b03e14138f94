package com.lib.master;

import android.content.Context;

import com.lib.feiyou.sdk.TeltaDexDeviceInfo;
import com.lib.feiyou.sdk.utils.ConfigUtil;
import com.lib.zendeno.sdk.utils.DesityUtil;

import java.util.UUID;

/**
 * The request headers' device details, and DesityUtil's screen helpers for the dialogs.
 */
public class CommonUtil extends DesityUtil {

    /**
     * The Sdk-User-Agent header, e.g. "FYSDK/1.0.2 (GOOGLE-Pixel; android 15) com.example.game/1.0".
     * The device details are read once per process.
     */
    public static String getUserAgent(Context context) {
        TeltaDexDeviceInfo info = TeltaDexDeviceInfo.getInstance(context);
        if (info.getDevice() == null) {
            info.buildDeviceInfo();
        }
        return "FYSDK/" + Constant.SDK_VERSION + " (" + info.getDevice() + "; " + info.getOs() + " "
                + info.getOsVersion() + ") " + context.getPackageName() + "/" + ConfigUtil.getVersionName(context);
    }

    /**
     * A random UUID made on the first call and kept in the preferences, so it stays the same.
     */
    public static String getDeviceUuid(Context context) {
        String uuid = (String) SharedPreferenceUtil.getPreference(context, "device_uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SharedPreferenceUtil.savePreference(context, "device_uuid", uuid);
        }
        return uuid;
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }
}
