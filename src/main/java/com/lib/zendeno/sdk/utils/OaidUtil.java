/*
 * Keeps an OAID in a static field that the OaIdUtils.initOAID callback fills asynchronously.
 * getOaid first tries a reflective call and falls back to that field, which stays null until the
 * callback has fired.
 */
package com.lib.zendeno.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendeno.fygamesdk.util.OaIdUtils;

import java.lang.reflect.Method;

/**
 * Reads the OAID through the game SDK's OaIdUtils via reflection.
 */
public class OaidUtil {
    public static String oaid;

    public static void initOAID(final Context context){
        OaIdUtils.initOAID(context, new OaIdUtils.CSOAIDCallBack() {
            @Override
            public void getOAIDSuccess(String oaid) {
                OaidUtil.oaid = oaid;
            }
        });
    }

    public static String getOaid() {
        String oaid = "";
        try {
            // Needs the named class to have a public no-argument constructor and a public getOAID;
            // any failure jumps to the catch fallback.
            Class<?> cls = Class.forName("com.cs.csgamesdk.util.OaIdUtils");
            Object object = cls.newInstance();
            Method method = cls.getMethod("getOAID");
            oaid = (String) method.invoke(object);
        } catch (Exception e) {
            oaid = OaidUtil.oaid;
            Log.e("tag", "异常：" + e.toString());
            e.printStackTrace();
        }

        // A null or empty reflective result also falls back to the cached value.
        if (TextUtils.isEmpty(oaid) && !TextUtils.isEmpty(OaidUtil.oaid)) {
            oaid = OaidUtil.oaid;
        }
        Log.e("tag", "获取oaid:" + oaid);
        return oaid;
    }
}
