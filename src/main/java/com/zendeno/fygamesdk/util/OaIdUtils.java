package com.zendeno.fygamesdk.util;

import android.content.Context;

import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Looks the OAID up through OaidHelper and keeps the last one found.
 */
public class OaIdUtils {
    private static String oaid = "";

    public interface CSOAIDCallBack {
        void getOAIDSuccess(String oaid);
    }

    /**
     * Starts a lookup at start-up, so the OAID is cached before the game asks for it.
     */
    public static void initApplication(Context context) {
        initOAID(context, null);
    }

    public static void initOAID(Context context, final CSOAIDCallBack callBack) {
        new OaidHelper(new OaidHelper.AppIdsUpdater() {
            @Override
            public void onIdsValid(IdSupplier idSupplier) {
                String found = idSupplier.getOAID();
                if (found != null && !found.isEmpty()) {
                    oaid = found;
                }
                if (callBack != null) {
                    callBack.getOAIDSuccess(oaid);
                }
            }
        }).getDeviceIds(context);
    }

    /**
     * The cached OAID, "" before one was found.
     */
    public static String getOAID() {
        return oaid;
    }
}
