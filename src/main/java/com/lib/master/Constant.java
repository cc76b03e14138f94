/*
 * Holds the SDK version, a test switch and the server endpoints, each built by appending a path to
 * BASE_GAME_URL, so changing that base moves every endpoint at once.
 */
package com.lib.master;

public class Constant {

    /**
     * Not final, so it can be changed at runtime, unlike the other fields.
     */
    public static boolean IS_TEST = false;
    public static final String SDK_VERSION = "1.0.2";

    public static final String BASE_GAME_URL = "https://sdk.gamesdk.example/go";
    public static final String LOGIN_URL = BASE_GAME_URL + "/user/channelLogin";
    public static final String BASE_URL = BASE_GAME_URL;
    public static final String GETCONFIG_URL = BASE_GAME_URL + "/device/init";
    public static final String ACTIVATE_URL = BASE_GAME_URL + "/device/active";
    public static final String PAY_DIALOG = BASE_GAME_URL + "/pay/makeOrder";
    public static final String PAY_REPORT = BASE_GAME_URL + "/pay/reportConfirm";
    public static final String PAY_CHECK = BASE_GAME_URL + "/pay/reportList";
    public static final String PAY_RETRY = BASE_GAME_URL + "/payCallback/huaweiRetry";
    public static final String REPORTROLE = BASE_GAME_URL + "/game_role";
    /**
     * A key name, not an endpoint.
     */
    public static final String KEY_ORDER_ID = "key_order_id";
}
