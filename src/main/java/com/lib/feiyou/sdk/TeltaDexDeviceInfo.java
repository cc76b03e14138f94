/*
 * Holds one process-wide record of device identity: an id, a manufacturer-model label, the OS name
 * and its release. getInstance creates the single instance on its first call under a lock and
 * keeps the Context from that call, so contexts passed on later calls are ignored. Every field
 * stays null until buildDeviceInfo fills it from DeviceUtil, so buildDeviceInfo must run before
 * the getters or toString are used.
 */
package com.lib.feiyou.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.lib.feiyou.sdk.utils.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TeltaDexDeviceInfo {

    private Context context;

    private String deviceId;

    private String device;

    private String os;

    private String osVersion;

    private static TeltaDexDeviceInfo deviceInfo;

    /**
     * A zero-length array used only as the monitor for the locked creation step in getInstance.
     */
    private static Object[] lock=new Object[0];


    public static TeltaDexDeviceInfo getInstance(Context context){
        if(deviceInfo==null){
            synchronized (lock){
                if(deviceInfo==null){
                    deviceInfo = new TeltaDexDeviceInfo(context);
                }
            }
        }
        return deviceInfo;
    }

    private TeltaDexDeviceInfo(Context context){
        this.context = context;
    }

    public TeltaDexDeviceInfo buildDeviceInfo(){
        // If the IMEI lookup gives null or an empty string, TextUtils.isEmpty sends it to the UUID
        // fallback below.
        deviceId =  DeviceUtil.getIMEI(context);
        if (TextUtils.isEmpty(deviceId)) {
            // 无法获取IMEI时使用设备UUID
            deviceId = DeviceUtil.getDeviceUUID(context);
        }
        // E.g. manufacturer "Acme" and model "X 1" give "Acme-X1", because getString drops the
        // space.
        device = getString(DeviceUtil.getMobileManufacturer())+ "-" + getString(DeviceUtil.getMobileModel());
        os = "android";
        osVersion = DeviceUtil.getSystemVersionRelease();
        return deviceInfo;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("deviceId:").append(deviceId).append("\n");
        stringBuffer.append("device:").append(device).append("\n");
        stringBuffer.append("os:").append(os).append("\n");
        stringBuffer.append("osVersion:").append(osVersion);

        return stringBuffer.toString();
    }

    public String getDeviceId() {
        return deviceId;
    }
    public String getDevice() {
        return device;
    }
    public String getOs() {
        return os;
    }
    public String getOsVersion() {
        return osVersion;
    }

    /**
     * Removes tab, carriage-return, line-feed and space characters, then URL-encodes what is left
     * as UTF-8, so non-ASCII characters become %XX sequences. An empty input gives "unknown",
     * because the final check on the raw string replaces the encoded result.
     */
    private String getString(String str){
        String result="unknown";
        String cleaned = str.replaceAll("\\\\s*|\\t|\\r|\\n", "");
        cleaned = cleaned.replaceAll(" ","");
        try {
            result = URLEncoder.encode(cleaned, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // 编码失败时保留默认值
        }
        if(TextUtils.isEmpty(str)){
            result="unknown";
        }
        return result;
    }

}
