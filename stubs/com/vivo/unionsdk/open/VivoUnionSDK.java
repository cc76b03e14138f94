/*
 * Stand-in for vivo's union SDK (sign-in and billing), which is not served on the registries here.
 * Written from this app's calls only; see README.md.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * No vivo account service here: login signs in the account that {@link #signInAs} chose (none by
 * default, so login is cancelled); payV2 answers unpaid (-1) unless a test's own
 * {@link #setNextPayResult} call chose otherwise; exit asks with a plain dialog. The report calls
 * keep what they got in the public lists below, for runs to read.
 */
public class VivoUnionSDK {
    public static final List<String> loginResults = new ArrayList<String>();
    public static final List<VivoRoleInfo> roleInfos = new ArrayList<VivoRoleInfo>();
    public static final List<String> completedOrders = new ArrayList<String>();
    public static final List<VivoPayInfo> payInfos = new ArrayList<VivoPayInfo>();
    public static boolean privacyAgreed;

    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderEventHandler;
    private static final List<OrderResultInfo> missedOrders = new ArrayList<OrderResultInfo>();
    private static String username;
    private static String openid;
    private static int nextPayResult = -1;

    /** Stand-in only: the account the next login signs in; null signs in nobody. */
    public static void signInAs(String name, String id) {
        username = name;
        openid = id;
    }

    /** Stand-in only: the signed-in account logs out, as when the player leaves it in vivo's UI. */
    public static void signOutAccount() {
        username = null;
        openid = null;
        if (accountCallback != null) {
            accountCallback.onVivoAccountLogout(0);
        }
    }

    /** Stand-in only, for a test's own call: the state the next payV2 answers (0 = paid). */
    public static void setNextPayResult(int payState) {
        nextPayResult = payState;
    }

    /** Stand-in only, for a test's own call: an order paid at vivo that the game never delivered. */
    public static void addMissedOrder(OrderResultInfo order) {
        missedOrders.add(order);
    }

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        if (openid == null) {
            accountCallback.onVivoAccountLoginCancel();
        } else {
            accountCallback.onVivoAccountLogin(username, openid, UUID.randomUUID().toString());
        }
    }

    public static void reportLoginResult(Context context, String code, String msg) {
        loginResults.add(code);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        payInfos.add(payInfo);
        int payState = nextPayResult;
        nextPayResult = -1;
        String transNo = payState == 0 ? UUID.randomUUID().toString() : "";
        callback.onVivoPayResult(payState, new OrderResultInfo(payInfo.cpOrderNo, transNo));
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    public static void queryMissOrderResult(String openid) {
        if (missOrderEventHandler != null && !missedOrders.isEmpty()) {
            List<OrderResultInfo> orders = new ArrayList<OrderResultInfo>(missedOrders);
            missedOrders.clear();
            missOrderEventHandler.process(orders);
        }
    }

    public static void reportOrderComplete(List<String> transNos) {
        completedOrders.addAll(transNos);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        roleInfos.add(roleInfo);
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setCancelable(false)
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("Stay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
