/*
 * Gives channel adapters a base implementation of the platform and CS API interfaces, in which
 * most methods only log their name. Subclasses supply the config keys, channel name, user name,
 * version and quit-UI flag, and override the calls that their channel handles. initApplication
 * must come first, because it stores the game config and loads configInfo with the subclass's
 * keys. initGameActivity then records the Activity and the init callback. login, doPayBySDK and
 * quit only save their callbacks in public fields, so an overriding subclass can finish each flow
 * later by invoking them.
 */
package com.lib.feiyou.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lib.feiyou.sdk.TeltaDexConfig;
import com.lib.feiyou.sdk.TeltaDexDeviceInfo;
import com.lib.feiyou.sdk.TeltaDexSDKConfigInfo;
import com.lib.feiyou.sdk.callback.FYGGameAdApiCallback;
import com.lib.feiyou.sdk.callback.FYGameCallBack;
import com.lib.feiyou.sdk.callback.FYGameInitCallBack;
import com.lib.feiyou.sdk.callback.FYGameQuitCallBack;
import com.lib.feiyou.sdk.contacts.FYGameAction;
import com.lib.feiyou.sdk.pay.FYGameCpPayInfo;
import com.lib.feiyou.sdk.pay.FYGameGotPayInfo;
import com.lib.feiyou.sdk.user.FYGameGotUserInfo;
import com.lib.feiyou.sdk.user.FYGamePlatformSubUserInfo;
import com.lib.feiyou.sdk.utils.ConfigUtil;
import com.lib.feiyou.sdk.utils.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public abstract class TeltaDexBaseSDK implements TeltaDexApi.FYMasterPlatformAPI,
        TeltaDexApi.MasterCSAPI {
	public TeltaDexConfig masterConfig;

	public TeltaDexSDKConfigInfo configInfo;

	// 记录本次检查的时间，并判断距传入时间是否超过1秒
	public boolean timeOut(long startTime) {
		// For a startTime of 1000 and a clock reading of 2500 the gap is 1500, so this returns
		// true; a gap of exactly 1000 returns false. The startTime field is overwritten with the
		// current time on every call, whatever the result.
		long nowTime = System.currentTimeMillis();
		this.startTime = nowTime;

		if (nowTime - startTime > 1000) {
			return true;
		}

		return false;
	}

	public Activity mActivity;
	/**
	 * Keys passed to ConfigUtil.loadConfig in initApplication; the values found for them fill
	 * configInfo.
	 */
	public abstract String[] getConfigKeys();
	public long startTime = 0L;
	public static TeltaDexDeviceInfo deviceInfo;

	public static Object[] objects=new Object[0];

	/**
	 * 获取平台渠道
	 *
	 * @return
	 */
	public abstract String getChannelName();

	/**
	 * 获取用户名
	 *
	 * @return
	 */
	public abstract String getUsername();

	/**
	 *
	 * @function：获取平台渠道版本号
	 *
	 * @return
	 */
	public abstract String getPlatformVersion();

	/**
	 *
	 * @function：平台是否有自己的退出界面
	 *
	 * @return
	 */
	public abstract boolean hadPlatformQuitUI();

	@Override
	public void initApplication(Context context, TeltaDexConfig gameInfo) {
		LogUtil.i("==========initApplication==========111");
		masterConfig = gameInfo;
		// The subclass's getConfigKeys is called here, so its key list must be ready before
		// initApplication runs.
		configInfo = ConfigUtil.loadConfig(context, getConfigKeys());
		// A nonzero code is only logged. Initialization goes on with whatever configInfo holds.
		if (configInfo.getErrorCode() != 0) {
			LogUtil.i("缺少sdk.properties文件");
		}
	}

	@Override
	public void initGameActivity(Activity activity,
			final FYGameInitCallBack initCallBack) {
		// Crash reporting starts with the application context rather than the Activity, so it is
		// not tied to this Activity's lifetime.
		CrashReport.initCrashReport(activity.getApplicationContext(), "YOUR_BUGLY_APP_ID",  false);

		// Both values are only stored. Nothing in this class invokes initCallBack, so an
		// overriding subclass has to report the init result itself.
		this.initCallBack = initCallBack;
		this.mActivity = activity;
	}

	public FYGameInitCallBack initCallBack;

	public void signOut(Context context) {
		LogUtil.i("==========signOut==========");
	}

	public FYGameCallBack<FYGameGotUserInfo> loginCallBack;

	@Override
	public void login(Context context,
                      FYGameCallBack<FYGameGotUserInfo> loginCallBack) {
		LogUtil.i("==========login==========");
		// The callback is only stored; this base method reports no login result.
		this.loginCallBack = loginCallBack;
	}

	public void reportGameEvent(FYGameAction action) {
		LogUtil.i("==========reportGameEvent==========:" + action);
	}

	@Override
	public void getMallStatus(Context context, FYGamePlatformSubUserInfo info) {
		LogUtil.i("==========getMallStatus==========");
	}

	public void setFloatViewSwitchAccountListener(Context context,
			FYGameCallBack<FYGameGotUserInfo> callback) {
		LogUtil.i("==========setFloatViewSwitchAccountListener==========");
	}

	public FYGameCallBack<Bundle> payCallBack;

	public void doPayBySDK(Context context,
			FYGameCpPayInfo cpPayInfo, final FYGameCallBack<Bundle> payCallBack) {
		LogUtil.i("==========doPayBySDK==========");
		// Only stores the callback. No payment starts here, so the caller gets no result unless a
		// subclass completes the flow.
		this.payCallBack = payCallBack;
	}

	@Override
	public void submitGiftCode(Context context, String code) {
		LogUtil.i("==========submitGiftCode==========");
	}

	/**
	 * This overload, which takes a level, has an empty body: it does not log and does not forward
	 * to the three-argument version.
	 */
	public void submitUserInfo(Context context, FYGameAction action, FYGamePlatformSubUserInfo userInfo, String level) {

	}

	/**
	 * 上报用户信息
	 */
	@Override
	public void submitUserInfo(Context context, FYGameAction action,
                               final FYGamePlatformSubUserInfo userInfo) {
		LogUtil.i("==========submitUserInfo==========:" + action);
	}

	public void submitUserOnlineTime(Context context, int userOnlineTime) {
		LogUtil.i("==========submitUserOnlineTime==========" + "userOnlineTime:" + userOnlineTime);
	}

	public void submitUserOnlineTime(Context context, int userOnlineTime,
			int totalOnlineTime) {
		LogUtil.i("==========submitUserOnlineTime==========" + "userOnlineTime:" + userOnlineTime + "==========" + "totalOnlineTime:" + totalOnlineTime);
	}

	public FYGameQuitCallBack quitCallBack;

	@Override
	public void quit(Context context, FYGameQuitCallBack callBack) {
		LogUtil.i("==========quit==========");
		// hadPlatformQuitUI is only logged here. quitCallBack is stored, but this base method does
		// not call it.
		LogUtil.i("==========this platform have exit ui:"+hadPlatformQuitUI()+"================");
		this.quitCallBack = callBack;
	}

	@Override
	public void destroySDK(Context act) {
		LogUtil.i("==========destroySDK==========");
	}

	/**
	 * 打开联运平台的用户中心
	 *
	 * @param back
	 */
	public void onUserCenter(FYGameCallBack<String> back) {
		LogUtil.i("==========onUserCenter==========");
	}

	@Override
	public String getPlatformId(Context context) {
		LogUtil.i("==========getPlatformId==========");
		return "";
	}

	@Override
	public void onGotUserInfo(Context context, String onlid,
                              Map<String, String> orderidmap, FYGameCallBack<FYGameGotUserInfo> back) {
		// Delegates with a null orderInfoMap, so overriding only the five-argument form covers
		// calls to both forms.
		onGotUserInfo(context, onlid, orderidmap, null, back);
	}

	@Override
	public void onGotUserInfo(Context context, String onlid,
			Map<String, String> orderidmap, Map<String, String> orderInfoMap,
			FYGameCallBack<FYGameGotUserInfo> back) {
		LogUtil.i("==========onGotUserInfo==========");
	}

	public void onGotOrderInfo(Context context, String orderid,
			String onlid, FYGameCpPayInfo cpPayInfo,
			Map<String, Object> orderidmap, FYGameCallBack<FYGameGotPayInfo> back) {
		LogUtil.i("==========onGotOrderInfo==========");
	}

	@Override
	public void logout(Context mActivity, FYGameCallBack<String> back) {
		LogUtil.i("==========logout==========");
		// Reports success at once without doing any work; back must be non-null.
		back.onSuccess("注销成功");
	}

	@Override
	public void onCreate(Context activity){
		LogUtil.i("==========onCreate==========");
	}

	@Override
	public void onStart(Context activity) {
		LogUtil.i("==========onStart==========");
	}

	@Override
	public void onResume(Context activity){
		LogUtil.i("==========onResume==========");
	}

	@Override
	public void onPause(Context activity) {
		LogUtil.i("==========onPause==========");
	}

	@Override
	public void onStop(Context activity) {
		LogUtil.i("==========onStop==========");
	}

	@Override
	public void onRequestPermissionsResult(Activity activity,int requestCode,String[] permissions,int[] grantResults){
		LogUtil.i("==========onRequestPermissionsResult=========="+requestCode);
	}

	@Override
	public void onDestroy(Context activity){
		LogUtil.e( "==========onDestroy==========");
	}

	@Override
	public void onRestart(Context activity) {
		LogUtil.i("==========onRestart==========");
	}

	@Override
	public void onNewIntent(Context activity, Intent intent) {
		LogUtil.i("==========onNewIntent==========");
	}

	@Override
	public void onWindowFocusChanged(boolean hasfocus) {
		LogUtil.i("==========onWindowFocusChanged==========");
	}

	@Override
	public void onActivityResult(Context activity, int requestCode,
                                 int resultCode, Intent data) {
		LogUtil.i("==========onActivityResult==========");
	}

	@Override
	public void onConfigurationChanged(Context activity,
                                       Configuration newConfig) {
		LogUtil.i("==========onConfigurationChanged==========");
	}

	@Override
	public void onSaveInstanceState(Context activity, Bundle outState) {
		LogUtil.i("==========onSaveInstanceState==========");
	}

	@Override
	public void onGetQQMemberUI(String type) {
		LogUtil.i("==========onGetQQMemberUI==========");
	}

	@Override
	public boolean hadUserCenter() {
		LogUtil.i("==========hadUserCenter==========");
		// By default the platform reports no user center.
		return false;
	}

    public boolean initFinished() {
        // Reports true by default, so callers do not wait for initialization unless a subclass
        // overrides this.
        return true;
    }

    /**
     * Empty body: the callback is not invoked unless a subclass overrides this method.
     */
    public void openRewardedAd(Activity activity, String placement, FYGGameAdApiCallback callback) {}
}
