/*
 * Carries SDK settings loaded from configuration: string key-value pairs, an error code set by the
 * loader, a game name and a debug flag. getSdkConfigMap returns the backing map itself, so changes
 * made through it show up for put and for every other holder of that map.
 */
package com.lib.feiyou.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TeltaDexSDKConfigInfo implements Serializable{

    private static final long serialVersionUID = 1L;

    private Map<String, String> sdkConfigMap = new HashMap<String, String>();

    /**
     * Zero means the load succeeded. TeltaDexBaseSDK logs any other value as a missing
     * sdk.properties file.
     */
    private int errorCode;
    private String gameName;
    private boolean proDebug = false;

    public void put(String key, String value) {
        sdkConfigMap.put(key, value);
    }

    public Map<String, String> getSdkConfigMap() {
        return sdkConfigMap;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public boolean isProDebug() {
        return proDebug;
    }

    public void setProDebug(boolean proDebug) {
        this.proDebug = proDebug;
    }

}
