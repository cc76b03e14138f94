/*
 * Declares, as two nested interfaces, what a channel implementation must offer a game.
 * FYMasterPlatformAPI covers init, account, gift code, role report, quit and update calls, and
 * MasterCSAPI mirrors the hosting activity's lifecycle and result callbacks so the host can
 * forward each one. Results travel back through the callback objects passed in rather than through
 * return values. TeltaDexConfig, passed to initApplication, declares no members, so it carries no
 * settings through this contract.
 */
package com.lib.feiyou.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lib.feiyou.sdk.TeltaDexConfig;
import com.lib.feiyou.sdk.callback.FYGameCallBack;
import com.lib.feiyou.sdk.callback.FYGameInitCallBack;
import com.lib.feiyou.sdk.callback.FYGameQuitCallBack;
import com.lib.feiyou.sdk.callback.FYGameUpdateCallback;
import com.lib.feiyou.sdk.contacts.FYGameAction;
import com.lib.feiyou.sdk.user.FYGameGotUserInfo;
import com.lib.feiyou.sdk.user.FYGamePlatformSubUserInfo;

import java.util.Map;

/**
 * The calls a channel SDK offers the game: the platform calls and the activity lifecycle.
 */
public interface TeltaDexApi {

    /**
     * Of these methods only getPlatformId and hadUserCenter return a value. Every other method
     * returns void and, where it reports anything, does so through a callback argument;
     * getMallStatus, submitGiftCode and submitUserInfo take no callback at all.
     */
    interface FYMasterPlatformAPI {
        void initApplication(Context context, TeltaDexConfig gameInfo);

        void initGameActivity(Activity activity, FYGameInitCallBack initCallBack);

        /**
         * Success hands an FYGameGotUserInfo to onSuccess; failure hands a TeltaDexErrorInfo, with
         * code and message, to onFailed.
         */
        void login(Context context, FYGameCallBack<FYGameGotUserInfo> loginCallBack);

        void logout(Context context, FYGameCallBack<String> back);

        void getMallStatus(Context context, FYGamePlatformSubUserInfo info);

        void submitGiftCode(Context context, String code);

        void submitUserInfo(Context context, FYGameAction action, FYGamePlatformSubUserInfo userInfo);

        void quit(Context context, FYGameQuitCallBack callBack);

        void destroySDK(Context context);

        String getPlatformId(Context context);

        /**
         * The two onGotUserInfo overloads differ only by the extra orderInfoMap, and both answer
         * through the same FYGameGotUserInfo callback type.
         */
        void onGotUserInfo(Context context, String onlid, Map<String, String> orderidmap,
                           FYGameCallBack<FYGameGotUserInfo> back);

        void onGotUserInfo(Context context, String onlid, Map<String, String> orderidmap,
                           Map<String, String> orderInfoMap, FYGameCallBack<FYGameGotUserInfo> back);

        void onGetQQMemberUI(String type);

        boolean hadUserCenter();

        void onCheckUpdate(Activity activity, FYGameUpdateCallback updateCallback);
    }

    /**
     * Each method matches an Activity callback of the same name and takes the activity as a plain
     * Context. The exceptions are onWindowFocusChanged, which takes no context, and
     * onRequestPermissionsResult, which needs a real Activity.
     */
    interface MasterCSAPI {
        void onCreate(Context activity);

        void onStart(Context activity);

        void onResume(Context activity);

        void onPause(Context activity);

        void onStop(Context activity);

        void onRestart(Context activity);

        void onDestroy(Context activity);

        void onNewIntent(Context activity, Intent intent);

        void onWindowFocusChanged(boolean hasfocus);

        void onActivityResult(Context activity, int requestCode, int resultCode, Intent data);

        void onConfigurationChanged(Context activity, Configuration newConfig);

        void onSaveInstanceState(Context activity, Bundle outState);

        void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
    }
}
