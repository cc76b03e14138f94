/*
 * Adapts the base game SDK to VivoUnionSDK and a game backend reached over HTTP, as one shared
 * instance. initGameActivity reads the manifest token, resolves device OAIDs, sends a device
 * activation about 2.5 seconds later and prepares the unconfirmed-order polling loop. login hands
 * the VivoUnionSDK account result to toLogin, which exchanges it with the backend, stores token,
 * uid and nickname in SharedPreferenceUtil, starts the polling loop and asks VivoUnionSDK for
 * missed orders. Payment, role reports and order polling all read that stored token.
 * initGameActivity must therefore run before login for the polling loop to exist.
 */
package com.lib.master;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zendeno.fygamesdk.util.OaIdUtils;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.lib.feiyou.sdk.TeltaDexConfig;
import com.lib.feiyou.sdk.TeltaDexErrorInfo;
import com.lib.feiyou.sdk.api.TeltaDexBaseSDK;
import com.lib.feiyou.sdk.callback.FYGameCallBack;
import com.lib.feiyou.sdk.callback.FYGameInitCallBack;
import com.lib.feiyou.sdk.callback.FYGameQuitCallBack;
import com.lib.feiyou.sdk.callback.FYGameUpdateCallback;
import com.lib.feiyou.sdk.contacts.FYGameAction;
import com.lib.feiyou.sdk.pay.FYGameCpPayInfo;
import com.lib.feiyou.sdk.user.FYGameGotUserInfo;
import com.lib.feiyou.sdk.user.FYGamePlatformSubUserInfo;
import com.lib.feiyou.sdk.utils.DevicesUtil;
import com.lib.feiyou.sdk.utils.LogUtil;
import com.lib.master.http.ZendenoHttpCallBack;
import com.lib.master.http.ZendenoSDKMasterAsyTask;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that routes the TeltaDexBaseSDK calls through VivoUnionSDK and the game backend. One
 * process-wide instance is obtained through getInstance().
 */
public class FYMasterSdk extends TeltaDexBaseSDK {
    /**
     * Lazily created shared instance, set only inside getInstance.
     */
    private static FYMasterSdk zendenoSDk;
    /**
     * Holds the manifest meta-data value read in initGameActivity, or an empty string when it
     * cannot be read.
     */
    private String gravity_accessToken = "";
    /**
     * Role creation date as yyyy-MM-dd, cached by submitUserInfo for signOut; null until an
     * ENTER_SERVER or ENTER_GAME report arrives.
     */
    private String time;
    /**
     * Cached from the last ENTER_SERVER or ENTER_GAME report and read only by signOut.
     */
    private String roleName,serverName,level;
    /**
     * Bound in initGameActivity to the looper of the thread that called it; null before that.
     */
    private Handler reportHandler;
    /**
     * Null until initGameActivity runs, which is what startReportPayTimer and stopReportPayTimer
     * test before touching reportHandler.
     */
    private Runnable reportRunnable;
    /**
     * Delay between order polls in milliseconds: 1000 * 60 = 60000, one minute.
     */
    private int reportPayGap = 1000 * 60;

    /**
     * Filled synchronously by DeviceIdentifier or later by the DeviceID callback, and sent by
     * active as device_cn_oaid; may still be empty or null when active runs.
     */
    private String device_cn_oaid;
    /**
     * VivoUnionSDK openid from the latest account login callback.
     */
    private String vivoopenid;

    private static final int SIGN_IN_INTENT = 3000;

    private static final int PAY_IAP_NOT_LOGIN_INTENT = 3001;

    private static final int PAY_INTENT = 3002;

    /**
     * The double null check means the class lock is taken only while the instance is still
     * missing, and a second thread that waited on the lock does not build another instance.
     */
    public static FYMasterSdk getInstance() {
        if (null == zendenoSDk) {
            synchronized (FYMasterSdk.class) {
                if (null == zendenoSDk) {
                    zendenoSDk = new FYMasterSdk();
                }
            }
        }
        return zendenoSDk;
    }

    /**
     * Set through setFloatViewSwitchAccountListener; told of a VivoUnionSDK account logout, and
     * left unused while null.
     */
    private FYGameCallBack<FYGameGotUserInfo> switchCallBack;

    @Override
    public void initApplication(Context application, TeltaDexConfig gameConfig) {
        super.initApplication(application, gameConfig);
        // Must run at application start so the activity-level OaIdUtils.initOAID and getOAID calls
        // have a prepared context.
        OaIdUtils.initApplication(application);
    }

    @Override
    public void initGameActivity(final Activity activity, FYGameInitCallBack initCallBack) {
        super.initGameActivity(activity, initCallBack);
        //读取 gravity_accesstoken 元数据
        try {
            // The token comes from application meta-data, so it needs
            // PackageManager.GET_META_DATA; without that flag metaData would be null.
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // When the manifest has no meta-data, ai.metaData is null, the NullPointerException is
            // caught below and the token stays empty; a missing key alone yields null.
            gravity_accessToken = ai.metaData.getString("gravity_accesstoken");
        } catch (Exception e) {
            gravity_accessToken = "";
        }

//通知 vivo SDK 已同意隐私协议
        VivoUnionSDK.onPrivacyAgreed(activity);
        // Initialization is reported as successful before either OAID lookup finishes, so the game
        // may continue while device_cn_oaid is still unknown.
        initCallBack.onSuccess();

        // Starts the OaIdUtils lookup whose result active later reads through OaIdUtils.getOAID;
        // nothing is done in this callback.
        OaIdUtils.initOAID(activity, new OaIdUtils.CSOAIDCallBack() {
            @Override
            public void getOAIDSuccess(String oaid) {

            }
        });

        //同步调用方式：

        device_cn_oaid = DeviceIdentifier.getOAID(activity);
        // The synchronous DeviceIdentifier value is tried first; the asynchronous DeviceID lookup
        // below is used only when it comes back empty.
        Log.e("ZENDENO","同步----"+"device_cn_oaid="+device_cn_oaid);

//异步调用方式
        if (TextUtils.isEmpty(device_cn_oaid)) {
            // On success the callback overwrites device_cn_oaid; on error the field keeps its
            // empty value and active sends it that way.
            DeviceID.getOAID(activity, new IGetter() {
                @Override
                public void onOAIDGetComplete(String oaid) {
                    // 获取设备唯一标识成功,callback
                    device_cn_oaid=oaid;
                    Log.e("ZENDENO","异步----"+"device_cn_oaid="+device_cn_oaid);
                }
                @Override
                public void onOAIDGetError(Exception error) {
                    // 获取设备唯一标识失败,callback
                }
            });
        }

        // Waiting 2500 ms gives both OAID lookups time to finish before active sends them; a value
        // that arrives after this point is not sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                active(activity);
            }
        },2500);

        // new Handler() with no argument takes the calling thread's Looper, so initGameActivity
        // must run on a thread that has one, normally the main thread.
        reportHandler = new Handler();
        // The runnable polls once and then re-posts itself, so after one postDelayed it repeats
        // every reportPayGap ms until stopReportPayTimer removes it.
        reportRunnable = new Runnable() {
            @Override
            public void run() {
                checkOrder();
                reportHandler.postDelayed(this, reportPayGap);
            }
        };

    }

    /**
     * Kills every other process ActivityManager lists and the current one last; killing the
     * current process first would end the loop before the others are reached.
     */
    private void killAllProcess(Activity activity){
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressLint("MissingPermission") List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            Log.e("tag", "AppProcess name==" + processInfo.processName);
            if(processInfo.pid != android.os.Process.myPid()){
                android.os.Process.killProcess(processInfo.pid);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * Polls the backend for paid orders not yet confirmed, then posts their order numbers back as
     * confirmed; the call chain runs through the asynchronous callbacks of
     * ZendenoSDKMasterAsyTask.
     */
    private void checkOrder(){
        Log.e("Network_Request", "-------------checkOrder---------------");
        Map<String, Object> params4 = new HashMap<>();
        // The token saved by toLogin; before any login this is the empty default and is still
        // sent.
        String token = (String) SharedPreferenceUtil.getPreference(mActivity, "token", "");
        String payCheckTime = (String) SharedPreferenceUtil.getPreference(mActivity, "payCheckTime", "0");
        params4.put("token", token);

        ZendenoSDKMasterAsyTask.newInstance().doGet(mActivity, "https://sdk.gamehub.example/go/pay/reportList", params4, new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    // 解析JSON字符串
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONArray throws when data is missing or not an array, which ends in the
                    // outer catch with nothing confirmed.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    JSONArray array=new JSONArray();
                    if( jsonArray.length()==0){
                        return;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                            // money is read as a decimal string and scaled to cents, for example
                            // "12.5" gives 1250.0; a non-numeric string throws
                            // NumberFormatException, which is not a JSONException and is not
                            // caught by the inner catch.
                            double money = Double.parseDouble(jsonObjectData.getString("money"))*100;
                            String callback = jsonObjectData.getString("orderNo");
                            String orderDetail = jsonObjectData.getString("orderName");
                            JSONObject info_channel = jsonObjectData.getJSONObject("info_channel");
                            String channel= info_channel.getString("channel");
                            JSONObject jsonData=new JSONObject();
                            jsonData.put("name", orderDetail);
                            jsonData.put("channel", channel);
                            jsonData.put("id", callback);
                            JSONObject service= new JSONObject();
                            service.put("orderNo",callback);
                            // traceId repeats the order number, so each confirmation entry carries
                            // the same value under both keys.
                            service.put("traceId",callback);
                            array.put(service);
                        } catch (JSONException e) {
                            // An order missing a field is left out; the others are still confirmed.
                        }
                    }
                    // When every entry failed to parse, no confirmation request is sent.
                    if(array.length()<=0){
                        return;
                    }
                    //上送orderNo并确认
                    Map<String, Object> params4 = new HashMap<>();
                    // The whole JSONArray goes in as one parameter value; how it is serialised is
                    // left to ZendenoSDKMasterAsyTask.doPost.
                    params4.put("orderNo",array);
                    ZendenoSDKMasterAsyTask.newInstance().doPost(mActivity, "https://sdk.gamehub.example/go/pay/reportConfirm", params4, null, new ZendenoHttpCallBack() {
                        @Override
                        public void onResponse(String result) {
                            try {
                                // 解析JSON字符串
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.optInt("code");
                                if (code == 0) {
                                    // Only a code of 0 moves payCheckTime forward, stored as whole
                                    // seconds since the epoch: 1234567890123 ms / 1000 gives
                                    // "1234567890".
                                    SharedPreferenceUtil.savePreference(mActivity, "payCheckTime", ""+(System.currentTimeMillis()/1000));
                                }
                            } catch (JSONException e) {
                                // A malformed answer also leaves the previous value.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } catch (JSONException e) {
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Sends device identity and environment details once per initGameActivity, and on success
     * stores the backend's device code for submitUserInfo.
     */
    private void active(Context context) {
        Map<String, Object> params2 = new HashMap<>();
        String time = System.currentTimeMillis() + "";
        // Cutting the millisecond string to 10 characters gives seconds, for example
        // "1234567890123" becomes "1234567890"; this holds while the millisecond value has 13
        // digits.
        time = time.substring(0, 10);
        String android_id = DevicesUtil.getAndroidId(context);
        String key = CommonUtil.getDeviceUuid(context);
        params2.put("time", time);
        // Two OAIDs go out: device_oaid from OaIdUtils here and device_cn_oaid from
        // DeviceIdentifier or DeviceID below.
        params2.put("device_oaid",OaIdUtils.getOAID());//设备oaid
        params2.put("device_brand", DevicesUtil.getBrand());//设备品牌
        params2.put("device_model",DevicesUtil.getPhoneModel());//android: 手机Model
        params2.put("device_resolution",DevicesUtil.getDisplay(context));//android: 手机resolution
        params2.put("device_os",DevicesUtil.getSysVersion());//手机系统版本
        params2.put("device_carrier",DevicesUtil.getCarrierType(context));//运营商类型
        params2.put("device_network",DevicesUtil.buildNetworkState(context));//网络状态
        params2.put("device_uuid",key);//设备uuid
        params2.put("androidid",android_id);//设备android ID
        params2.put("device_cn_oaid",device_cn_oaid);//设备oaid（DeviceIdentifier获取）
        params2.put("package_name",context.getApplicationContext().getPackageName());//包名
        // A null progress message is passed, so activation runs without a loading text.
        ZendenoSDKMasterAsyTask.newInstance().doPost(context, "https://sdk.gamehub.example/go/device/active", params2, null, new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String result) {
                Log.e("Zendeno",result);
                try {
                    // 解析JSON字符串
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                        String device = jsonObjectData.optString("device");
                        // submitUserInfo sends this value as device_code; a role report made
                        // before this answer arrives sends the empty default.
                        SharedPreferenceUtil.savePreference(context,"device_code",device);

                        String oaidStr = OaIdUtils.getOAID();
                        if (TextUtils.isEmpty(android_id) || android_id.equals("0000000000000000")) {
                        }
                        if (TextUtils.isEmpty(oaidStr) || oaidStr.equals("00000000-0000-0000-0000-000000000000") || oaidStr.equals("00000000000000000000000000000000")) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });



    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    @Override
    public void login(final Context context, final FYGameCallBack<FYGameGotUserInfo> callBack) {
        super.login(context, callBack);

        Log.e("H5Game", "调用vivo登录接口");

        Activity activity = (Activity) context;
        // The account callback is registered before VivoUnionSDK.login is called, so the login
        // result has a receiver when it arrives.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {

            @Override
            public void onVivoAccountLogin(String username, String openid, String authToken) {

                // The openid is stored and then passed on with the auth token to the backend; the
                // game is told of the login only after the backend answers.
                vivoopenid = openid;
                toLogin(context, openid, authToken, username, callBack);

            }

            @Override
            public void onVivoAccountLogout(int i) {
                // A VivoUnionSDK logout is reported as a failure with code -1000103 on the
                // switch-account listener, and only when one was set.
                if(switchCallBack != null){
                    switchCallBack.onFailed(new TeltaDexErrorInfo(-1000103, "用户失效"));
                }

            }

            // A cancelled login is reported with code -100103 through the inherited loginCallBack
            // field, not through the callBack argument.
            @Override
            public void onVivoAccountLoginCancel() {
//用户取消登录
                loginCallBack.onFailed(new TeltaDexErrorInfo(-100103, ""));

            }

        });
//调起登录
        VivoUnionSDK.login(activity);
    }

    /**
     * Exchanges the VivoUnionSDK credentials for a backend session; on success it stores the
     * session, tells the game, starts order polling and recovers missed VivoUnionSDK orders, in
     * that order.
     */
    private void toLogin(Context context, String openid, String authToken, String username, FYGameCallBack<FYGameGotUserInfo> callBack) {
        Log.e("H5Game", "toLogin:   ");
        Map<String, Object> params = new HashMap<>();
        params.put("openid", openid);//用户唯一识别码
        params.put("authToken", authToken);//用户授权码
        params.put("username", username);//用户名
        params.put("channel", "vivo");//渠道
        // The "正在登录" text is handed to ZendenoSDKMasterAsyTask as the progress message shown
        // during the request.
        ZendenoSDKMasterAsyTask.newInstance().doPost(context, "https://sdk.gamehub.example/go/user/channelLogin", params, "正在登录", new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    // 解析JSON字符串
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        // The login result is reported back to VivoUnionSDK with code "0" as a
                        // string before the user data is read.
                        VivoUnionSDK.reportLoginResult(context, code + "", "");
                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                        String nickName = jsonObjectData.optString("nickName");
                        // A missing uid makes optLong return 0, so the stored uid becomes "0".
                        String uid = jsonObjectData.optLong("uid") + "";
                        String lastLoginTime = jsonObjectData.optString("lastLoginTime");
                        String token = jsonObjectData.optString("token");
                        SharedPreferenceUtil.savePreference(context, "nickName", nickName);
                        // This token is what checkOrder and doPayBySDK later read back from
                        // preferences.
                        SharedPreferenceUtil.savePreference(context, "token", token);
                        SharedPreferenceUtil.savePreference(context, "uid", uid);
                        // A lastLoginTime of "0" is only logged as a new registration; the flow is
                        // the same either way.
                        if (lastLoginTime.equals("0")) {
                            Log.e("Zendeno", "用户注册");
                        }
                        FYGameGotUserInfo loginInfo = new FYGameGotUserInfo();
                        loginInfo.setUserName(nickName);
                        loginInfo.setChanenelUid(uid);
                        loginInfo.setToken(token);
                        // The game gets the backend nickname, uid and token, not the VivoUnionSDK
                        // username.
                        callBack.onSuccess(loginInfo);

                        // Starting the timer polls once immediately and then every minute; it has
                        // no effect if initGameActivity has not created reportRunnable.
                        startReportPayTimer();

                        //通过openid查询漏单
                        VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                            @Override
                            public void process(List<OrderResultInfo> orderResultInfoList) {
                                //逐个补发道具
                                ArrayList transNoArrayList = new ArrayList<String>();
                                // Each missed order is re-delivered through the backend, and
                                // deliverOrder confirms each transNo to VivoUnionSDK only once the
                                // backend accepts it.
                                for (int i=0;i<orderResultInfoList.size();i++){
                                    deliverOrder(context, orderResultInfoList.get(i).getCpOrderNumber(), orderResultInfoList.get(i).getTransNo());
                                }
                                VivoUnionSDK.reportOrderComplete(transNoArrayList);
                            }
                        });
                        // The miss-order handler is registered just above so that the results of
                        // this query by openid have a receiver.
                        VivoUnionSDK.queryMissOrderResult(openid);

                    } else if (code == 10011) {
                        // Code 10011 shows the backend message as a toast; any other non-zero code
                        // gets neither a toast nor a call on callBack.
                        String message = jsonObject.optString("msg");
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Only a body that cannot be parsed as JSON reaches the game as a failure,
                    // with code -100101.
                    callBack.onFailed(new TeltaDexErrorInfo(-100101, ""));
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Asks the backend to deliver one missed order; a code of 0 reports that single transNo to
     * VivoUnionSDK as complete, while any other code or a parse error leaves it unreported.
     */
    private void deliverOrder(Context context, String orderNumber, String transNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("cpOrderNumber", orderNumber);
        map.put("transNo", transNo);
        map.put("channel", "vivo");
        ZendenoSDKMasterAsyTask.newInstance().doPost(context, "https://sdk.gamehub.example/go/payCallback/huaweiRetry", map, "", new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    // 解析JSON字符串
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        List transNoArrayList = new ArrayList<String>();
                        transNoArrayList.add(transNo);
                        // A new one-element list is built per order, so each confirmation is
                        // independent of the others.
                        VivoUnionSDK.reportOrderComplete(transNoArrayList);
                    } else if (code == 10011) {
                        String message = jsonObject.optString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void setFloatViewSwitchAccountListener(Context context, FYGameCallBack<FYGameGotUserInfo> callBack) {
        super.setFloatViewSwitchAccountListener(context, callBack);
        // Kept for onVivoAccountLogout in login, which uses it to report account loss.
        switchCallBack = callBack;
    }

    /**
     * Creates a backend order from the game's pay info, then opens VivoUnionSDK payment with the
     * fields the backend returns, and reports the outcome through payCallBack.
     */
    @Override
    public void doPayBySDK(final Context context, FYGameCpPayInfo payInfo, FYGameCallBack<Bundle> callBack) {
        super.doPayBySDK(context, payInfo, callBack);
        String productPrice = payInfo.getAmount();//商品价格
        String productId = payInfo.getProductId();//商品ID
        String productName = payInfo.getProductName();//商品名称
        payInfo.getZoneId();
        payInfo.getCount();//商品购买数量
        // The amount must be a whole-number string in yuan and is sent in cents: "6" becomes 600,
        // while "6.5" makes parseInt throw NumberFormatException before any request.
        int price = Integer.parseInt(productPrice);
        price *= 100;
        String payAmount = price + "";

        String gameOrder = payInfo.getCpOrderId();//游戏订单
        String notifyUrl = payInfo.getDeveloperUrl();//游戏回调地址
        String cp_extra = payInfo.getExtraData();//透传参数

        String roleId = payInfo.getCpUserInfo().getRoleId();//用户ID
        String server = payInfo.getZoneId();//区服 ID
        String roleName = payInfo.getCpUserInfo().getRoleName();//用户名称
        String serverName = payInfo.getZoneName();//区服名称

        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", payInfo.getCpUserInfo().getUserUid());
        // The stored login token; an empty default is sent if no login has completed.
        params.put("token", SharedPreferenceUtil.getPreference(context, "token", ""));
        params.put("cp_extra", cp_extra);
        params.put("money", payAmount);//金额（分）
        params.put("product_name", productName);//商品名称
        params.put("out_trade_no", gameOrder);//订单号
        params.put("role_id", roleId);//角色ID
        params.put("notify_url", notifyUrl);//通知地址
        params.put("platform", "android");//平台，默认为 android
        params.put("server_id", server);//区服ID
        params.put("role_name", roleName);//角色名称
        params.put("server_name", serverName);//区服名称
        params.put("product_id", productId);//商品ID
        params.put("channel", "vivo");
        // The "正在下单" text is the progress message shown while the order is created.
        ZendenoSDKMasterAsyTask.newInstance().doPost(context, "https://sdk.gamehub.example/go/pay/makeOrder", params, "正在下单", new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    // 解析JSON字符串
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        // The VivoUnionSDK payment fields, the signature included, are taken from
                        // the backend answer, not from payInfo, so they match what the backend
                        // signed; a missing key gives an empty string.
                        String body = jsonObject.optJSONObject("data").optString("body", "");// 下单请求体
                        String appId = jsonObject.optJSONObject("data").optString("appId", "");// vivo 订单的 appId
                        String orderNumber = jsonObject.optJSONObject("data").optString("cpOrderNumber", "");// 商户订单号
                        String productName = jsonObject.optJSONObject("data").optString("productName", "");// 商品名称
                        String productDec = jsonObject.optJSONObject("data").optString("productDesc", "");// 商品描述
                        String orderAmount = jsonObject.optJSONObject("data").optString("orderAmount", "");// 订单金额
                        String signature = jsonObject.optJSONObject("data").optString("vivoSignature", "");// 签名信息
                        String openid = jsonObject.optJSONObject("data").optString("extuid", "");  // vivo 平台用于标识用户的唯一 id
                        String notifyUrl = jsonObject.optJSONObject("data").optString("notifyUrl", "");  // 回调地址
                        String extInfo = jsonObject.optJSONObject("data").optString("extInfo", "");  // 扩展信息
                        Log.e("Network_Request", "-------------PAY onResponse---------------" + body);
                        VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                                .setAppId(appId)
                                .setCpOrderNo(orderNumber)
                                .setExtInfo(extInfo)
                                .setNotifyUrl(notifyUrl)
                                .setOrderAmount(orderAmount)
                                .setProductDesc(productDec)
                                .setProductName(productName)
                                .setVivoSignature(signature)
                                .setExtUid(openid)
                                .build();
                        // The cast requires the context passed to doPayBySDK to be an Activity.
                        VivoUnionSDK.payV2((Activity) context, vivoPayInfo, new VivoPayCallback() {
                            @Override
                            public void onVivoPayResult(int payState, OrderResultInfo orderResultInfo) {

                                Log.i("zendeno_libMaster", "onVivoPayResult: " + orderResultInfo.getTransNo());
                                // Only payState 0 counts as success and returns an empty Bundle;
                                // -1, -100 and every other state report code -2 with the same
                                // message.
                                if (payState == 0) {
                                    payCallBack.onSuccess(new Bundle());
                                    Log.i("zendeno_libMaster", "sendCompleteOrderNotification: " + orderResultInfo.getTransNo());
                                } else if (payState == -1) {
                                    payCallBack.onFailed(new TeltaDexErrorInfo(-2, "close dialog"));
                                } else if (payState == -100) {
                                    payCallBack.onFailed(new TeltaDexErrorInfo(-2, "close dialog"));
                                } else {
                                    payCallBack.onFailed(new TeltaDexErrorInfo(-2, "close dialog"));
                                }
                            }
                        });
                    } else {
                        String message = jsonObject.optString("msg");
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        // A non-zero backend code both shows the backend message and fails the
                        // payment with code -2.
                        payCallBack.onFailed(new TeltaDexErrorInfo(-2, "close dialog"));
                    }
                } catch (JSONException e) {
                    payCallBack.onFailed(new TeltaDexErrorInfo(-2, "close dialog"));
                }
            }

            @Override
            public void onCancel() {
                // A cancelled order request is reported the same way as a failed payment.
                payCallBack.onFailed(new TeltaDexErrorInfo(-2, "close dialog"));
            }
        });
    }

    @Override
    public void submitUserInfo(Context context, FYGameAction action, FYGamePlatformSubUserInfo subInfo) {
        // Delegates with an empty uid, so the role report's uid parameter is "".
        submitUserInfo(context, action, subInfo, "");
    }

    @Override
    public void submitUserInfo(Context context, FYGameAction action, FYGamePlatformSubUserInfo subInfo, String uid) {
        super.submitUserInfo(context, action, subInfo);
        String eventName = "";
        // The action picks eventName, which is both the last path segment of the report URL and
        // the reportType value; an action outside these four leaves eventName empty.
        if (action == FYGameAction.CREATE_ROLE) {
            //判断是否角色创建
            Object levelb = SharedPreferenceUtil.getPreference(context, "role" + subInfo.getRoleId(), "-1");
            if ("-1".equals(levelb)) {
                SharedPreferenceUtil.savePreference(context, "role" + subInfo.getRoleId(), "1");
            }
            eventName = "createRole";
        } else if (action == FYGameAction.ENTER_SERVER) {
            roleName=subInfo.getRoleName();
            serverName=subInfo.getZoneName();
            level=subInfo.getGameLevel();
            // getRoleCTime is read as milliseconds since the epoch and kept as a yyyy-MM-dd string
            // for signOut.
            time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(subInfo.getRoleCTime()));
            eventName = "enterServer";
        } else if (action == FYGameAction.LEVEL_UP) {
            eventName = "levelUp";
        } else if (action == FYGameAction.ENTER_GAME) {
            eventName = "enterGame";
            roleName=subInfo.getRoleName();
            serverName=subInfo.getZoneName();
            level=subInfo.getGameLevel();
            time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(subInfo.getRoleCTime()));
            // Only ENTER_GAME reports the role to VivoUnionSDK; ENTER_SERVER caches the same
            // fields without that report.
            VivoRoleInfo roleInfo = new VivoRoleInfo(subInfo.getRoleId(),subInfo.getGameLevel(),subInfo.getRoleName(),subInfo.getZoneId(),subInfo.getZoneName());
            VivoUnionSDK.reportRoleInfo(roleInfo);
        }


        // Names pass through getUtf8String, while the other values are put in as the getters
        // return them.
        Map params = new HashMap<String, String>();
        params.put("role_id", subInfo.getRoleId());
        params.put("role_name", getUtf8String(subInfo.getRoleName()));
        params.put("role_level", subInfo.getGameLevel());
        params.put("server_id", subInfo.getZoneId());
        params.put("server_name", getUtf8String(subInfo.getZoneName()));
        params.put("vip_level", subInfo.getVipLevel());
        params.put("role_create_time", subInfo.getRoleCTime());
        params.put("role_power", subInfo.getPower());
        params.put("cp_timestamp", subInfo.getCpTimestamp());
        params.put("reportType", eventName);
        params.put("uid", uid);
        // The device code saved by active's success callback, or "" before it arrives.
        String device_code = (String) SharedPreferenceUtil.getPreference(context, "device_code", "");
        params.put("device_code", device_code);
        // The latest zone and role names are also kept in preferences on every report, whatever
        // the action.
        SharedPreferenceUtil.savePreference(context, "serverName", getUtf8String(subInfo.getZoneName()));
        SharedPreferenceUtil.savePreference(context, "roleName", getUtf8String(subInfo.getRoleName()));
        // The report's answer is not read, so a failed report is not retried or surfaced.
        ZendenoSDKMasterAsyTask.newInstance().doPost(context, "https://sdk.gamehub.example/go/game_role/" + eventName, params, null, new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String result) {

            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    public void destroySDK(final Context context) {
        super.destroySDK(context);
    }

    @Override
    public boolean hadPlatformQuitUI() {
        // Returns true to match quit, which hands the exit dialog to VivoUnionSDK.exit.
        return true;
    }

    @Override
    public void onCheckUpdate(Activity activity, final FYGameUpdateCallback updateCallback) {
    }

    @Override
    public void logout(Context context, final FYGameCallBack<String> callBack) {
        super.logout(context, callBack);
    }

    @Override
    public String[] getConfigKeys() {
        return new String[]{""};
    }

    @Override
    public void quit(final Context context, final FYGameQuitCallBack quitCallBack) {
        super.quit(context, quitCallBack);
        // The exit decision belongs to the VivoUnionSDK dialog, and the game is told only when the
        // user confirms.
        VivoUnionSDK.exit((Activity) context, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {

                // The game's quit callback runs before the activity is finished and the process is
                // ended, so it must do its work synchronously.
                quitCallBack.quit();
                ((Activity) context).finish();//finish 当前游戏
                android.os.Process.killProcess(android.os.Process.myPid());
                // killProcess on the current process normally ends it at once, so System.exit(0)
                // only takes effect if the process is still running afterwards.
                System.exit(0);

            }

            @Override
            public void onExitCancel() {

            }

        });
    }


    @Override
    public String getPlatformVersion() {
        return "";
    }

    @Override
    public String getChannelName() {
        return "vivo";
    }

    @Override
    public String getUsername() {
        return "";
    }

    @Override
    public void onResume(final Context context) {
        super.onResume(context);
    }

    @Override
    public void onActivityResult(final Context context, int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        LogUtil.d("requestCode:    " + requestCode + " resultCode:   " + resultCode);

    }

    @Override
    public void onStop(final Context context) {
        super.onStop(context);
    }
    @Override
    public void onDestroy(final Context context) {
        super.onDestroy(context);
        stopReportPayTimer();
    }

    /**
     * Polls right away, then schedules the repeating runnable one interval later; it does nothing
     * before initGameActivity has created reportRunnable.
     */
    public void startReportPayTimer() {
        if (reportRunnable != null) {
            checkOrder();
            reportHandler.postDelayed(reportRunnable, reportPayGap);
        }
    }

    /**
     * Removes every pending post of reportRunnable, which stops the loop because the runnable
     * re-posts itself only from inside run.
     */
    public void stopReportPayTimer() {
        if (reportRunnable != null) {
            reportHandler.removeCallbacks(reportRunnable);
        }
    }
    @Override
    public void signOut(Context context) {
        super.signOut(context);

        // 构造角色信息JSON
        JSONObject jsonObject = new JSONObject();
        try {
            // Values come from the last ENTER_SERVER or ENTER_GAME report; with org.json a null
            // value removes the key, so none of these keys is present before such a report.
            jsonObject.put("role_name", roleName);
            jsonObject.put("server_name", serverName);
            jsonObject.put("level", level);
            jsonObject.put("time", time);
        } catch (JSONException e) {
            // A JSONException from put is rethrown unchecked, so signOut does not return normally
            // in that case.
            throw new  RuntimeException(e);
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
    }

    private String getUtf8String(String str) {
        try {
            // Encoding to UTF-8 and decoding back gives a string equal to the input for ordinary
            // text; an unpaired surrogate comes back as '?', and a null input throws, is caught,
            // and null is returned.
            byte[] utf8Bytes = str.getBytes(StandardCharsets.UTF_8);
            String utf8String = new String(utf8Bytes, StandardCharsets.UTF_8);
            Log.d("UTF-8 Conversion", "Decoded String: " + utf8String);
            return utf8String;
        } catch (Exception e) {
            Log.e("UTF-8 Conversion", "Error converting string to UTF-8", e);
            return str;
        }
    }



}
