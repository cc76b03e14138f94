/*
 * Hosts an H5 game page in a full-screen WebView and connects it to the FYMasterSdk singleton for
 * init, login, logout, payment and role reporting. onCreate prepares the window and the SDK, wires
 * the demo buttons, then asks a device-init endpoint for the page address; initWebview loads that
 * address and registers the "android" JavaScript object the page calls. SDK results go back to the
 * page by loading "javascript:onFYCallback(name, json)" on the UI thread, with the names onInit,
 * login and logout. The url field links the init response to initWebview, so the page can load
 * only after that response has set it. Each Activity lifecycle and result callback shown calls
 * super and then the matching SDK method.
 */
package com.example.feiyoudemo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lib.feiyou.sdk.TeltaDexConfig;
import com.lib.feiyou.sdk.TeltaDexErrorInfo;
import com.lib.feiyou.sdk.callback.FYGameCallBack;
import com.lib.feiyou.sdk.callback.FYGameInitCallBack;
import com.lib.feiyou.sdk.callback.FYGameQuitCallBack;
import com.lib.feiyou.sdk.contacts.FYGameAction;
import com.lib.feiyou.sdk.pay.FYGameCpPayInfo;
import com.lib.feiyou.sdk.user.FYGameCpUserInfo;
import com.lib.feiyou.sdk.user.FYGameGotUserInfo;
import com.lib.feiyou.sdk.user.FYGamePlatformSubUserInfo;
import com.lib.master.FYMasterSdk;
import com.lib.master.SharedPreferenceUtil;
import com.lib.master.http.ZendenoHttpCallBack;
import com.lib.master.http.ZendenoSDKMasterAsyTask;
import com.sgls.vv01.vivo.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MainActivity extends Activity {
    /**
     * Demo buttons that call the SDK directly with fixed sample values, separate from the page
     * bridge; they are bound in initViews and wired in setListeners.
     */
    private Button btnInit;
    private Button btnLogin;
    private Button btnPay;
    private Button logout;
    private Button roleReport;

    @Override
    protected void onCreate(Bundle savedbundle) {
        super.onCreate(savedbundle);
        // Android only accepts window features requested before content is added, so this has to
        // stay ahead of setContentView below.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏

        this.setContentView(R.layout.activity_main);

        // 刘海屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Short-edges mode lets the layout extend into the notch area on the screen's short
            // edges instead of being letterboxed below it.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);
            // NO_LIMITS lets the window extend past the screen decorations, which together with
            // the cutout mode gives the page the full panel.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Keeps the display awake while this window is visible, since a game page may run without
        // touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hides the system bars once at startup; onWindowFocusChanged hides them again each time
        // focus returns.
        this.navigationBarStatusBar();

        Log.e("H5Game", "onCreate");
        // The SDK gets the Application before the Activity-level onCreate call on the next line;
        // the two calls keep this order.
        FYMasterSdk.getInstance().initApplication(getApplication(), new TeltaDexConfig());
        //调用SDK onCreate
        FYMasterSdk.getInstance().onCreate(this);
        // initViews has to run before setListeners, because the listeners are attached to the
        // button fields that initViews assigns; in the other order those fields are still null.
        initViews();
        setListeners();
        // Empty parameter map, so the GET request carries no query parameters from this side.
        Map<String, Object> map = new HashMap<>();
        // The game page is loaded only when this request answers code 0 with a data object. Any
        // other answer leaves the WebView empty, and nothing here retries.
        ZendenoSDKMasterAsyTask.newInstance().doGet(MainActivity.this, "https://sdk.example/go/device/init", map, new ZendenoHttpCallBack() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onResponse(String json) {
                try {
                    JSONObject obj = new JSONObject(json);
                    // optInt yields 0 when "code" is absent, so a reply without a code takes the
                    // success branch and then depends on the "data" object.
                    int code = obj.optInt("code");
                    if (code == 0) {
                        JSONObject data = obj.getJSONObject("data");
                        // optString yields "" when "h5Url" is missing, and the address loaded
                        // would then begin with "?packageName=".
                        url = data.optString("h5Url");
                        initWebview();
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or code 0 without a "data" object, loads no page.
                    e.printStackTrace();
                }
            }
        });
        /**
         * 设置切换账号回调接口
         */
        FYMasterSdk.getInstance().setFloatViewSwitchAccountListener(this,new FYGameCallBack<FYGameGotUserInfo>() {
            @Override
            public void onSuccess(FYGameGotUserInfo teltaDexGotUserInfo) {

            }

            @Override
            public void onFailed(TeltaDexErrorInfo teltaDexErrorInfo) {
                // Only error code -1000103 is handled; the page is told it was logged out. Other
                // failures, and every success, leave the page untouched.
                if (teltaDexErrorInfo.getErrorCode() == -1000103) {
                    Log.e("H5Game", "切换账号回调失败：CODE_USER_INVALID");
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("ret", "1");
                        // With obj = {"ret":"1"} this builds
                        // javascript:onFYCallback('logout','{"ret":"1"}'), a call to the page's
                        // global onFYCallback function.
                        String jsCode = String.format("javascript:onFYCallback('%s','%s')", "logout", obj.toString());
                        // WebView methods must run on the UI thread, and this code does not rely
                        // on the thread the SDK callback arrives on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(jsCode);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Assigned in initViews, set up in initWebview, used by each bridge callback to reach the
     * page, and destroyed in onDestroy.
     */
    private WebView webView;

    private void initViews() {
        webView = findViewById(R.id.webview);
        btnInit = findViewById(R.id.btn_init);
        btnLogin = findViewById(R.id.btn_login);
        btnPay = findViewById(R.id.btn_pay);
        logout = findViewById(R.id.btn_logout);
        roleReport = findViewById(R.id.btn_role_report);
    }

    private void initWebview() {
        // Clears back/forward history so the page starts with no earlier entries.
        webView.clearHistory();
        WebSettings webSettings = webView.getSettings();

        // Transparent, so the window background shows through until the page paints.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // LOAD_DEFAULT uses cached resources according to their HTTP cache headers.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // DOM storage gives the page localStorage and sessionStorage, which are off by default in
        // WebView.
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true); // 是否可访问文件
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);//大视图模式
        webSettings.setSupportZoom(false);// 不支持缩放
        // Fixes text at 100 percent so the system font-size setting does not resize the game's
        // text.
        webSettings.setTextZoom(100);
        webSettings.setBlockNetworkImage(false);// 是否阻止网络图像
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets the page start audio or video without a user tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(webSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //5.0以上WebView默认不允许加载http与https混合内容，设置webView允许其加载图片、音视频等混合网络协议内容，脚本仍需https
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时不继续加载
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // This local url hides the url field inside the method; it holds the resource
                // being requested, not the game page address.
                String url = request.getUrl().toString();
                // 加载背景图使用本地资源
                if (url.startsWith("https://cdn.example/H5download/other/loadingBg") && url.endsWith(".jpg")) {
                    try {
                        // The packaged asset loading.jpg answers every matching background
                        // request. If opening it fails, control falls through to the cache
                        // interceptor below.
                        InputStream inputStream = getAssets().open("loading.jpg");
                        return new WebResourceResponse("image/png", "UTF-8", inputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Every other request goes to the cache interceptor library; a null return from
                // shouldInterceptRequest tells the WebView to fetch the resource itself.
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // String overload for WebView versions that do not call the request overload
                // above; it sends every URL to the cache interceptor and has no loading-image
                // substitution.
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Keeps the default alert handling; the override changes nothing.
                return super.onJsAlert(view, url, message, result);
            }


            @Override
             public View getVideoLoadingProgressView() {
                // An empty full-size FrameLayout is shown while a video buffers, so no spinner or
                // default progress view appears.
                FrameLayout frameLayout = new FrameLayout(MainActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                return frameLayout;
            }
            // The video's view covers the window in landscape; onHideCustomView below takes it
            // off and switches back to portrait.
            private View videoView;
            @Override
            //横屏播放
            public void onShowCustomView(View view,CustomViewCallback
                    callback) {
                // The video view goes straight onto the decor view, above all content, after the
                // orientation is switched to landscape.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoView = view;
                ((FrameLayout) getWindow().getDecorView()).addView(view);
            }
            @Override
            //退出视频播放
            public void onHideCustomView() {
                // Switches back to portrait and takes the video view stored by onShowCustomView
                // off the decor view.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ((FrameLayout) getWindow().getDecorView()).removeView(videoView);
            }

        });
        // addJavascriptInterface takes effect on the next page load, so it must come before
        // loadUrl or the first page will not see window.android.
        this.addInterfaces();
        webView.loadUrl(url + "?packageName=" + getPackageName() + "&t=" + System.currentTimeMillis());
    }

    private void addInterfaces() {
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onInit() {
                Log.e("H5Game", "--------onInit------------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // SDK activity init, posted to the UI thread when the page calls
                        // android.onInit().
                        FYMasterSdk.getInstance().initGameActivity(MainActivity.this, new FYGameInitCallBack() {
                            @Override
                            public void onSuccess() {
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("ret", "1");
                                    // ret is the string "1", and the payload also carries a fixed
                                    // channel name for the page.
                                    obj.put("channel","vivo");
                                    String jsCode = String.format("javascript:onFYCallback('%s','%s')", "onInit", obj.toString());
                                    Log.e("H5Game", "--------onInit----jsCode--------" + jsCode);

                                    // runOnUiThread runs the task at once when called from the UI
                                    // thread and posts it otherwise, so the nesting here is
                                    // harmless.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            webView.loadUrl(jsCode);

                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }
                });

            }

            @JavascriptInterface
            public void onLogin() {
                Log.e("H5Game", "--------onLogin------------");
                // Defaults to true when nothing has been saved yet. toLogin stores false, so only
                // the first login after install or after clearing data waits.
                boolean first = (boolean) SharedPreferenceUtil.getPreference(MainActivity.this, "firstLogin", true);
                if (first) {
                    // 首次登录延迟5秒
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            toLogin();
                        }
                    }, 5000);
                } else {
                    // Later logins start right away; toLogin switches to the UI thread on its own.
                    toLogin();
                }
            }

            @JavascriptInterface
            public void onLogout() {
                Log.e("H5Game", "--------onLogout------------");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // SDK logout; only a success is reported to the page, as a logout callback
                        // with ret "1".
                        FYMasterSdk.getInstance().logout(MainActivity.this, new FYGameCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("ret", "1");
                                    String jsCode = String.format("javascript:onFYCallback('%s','%s')", "logout", obj.toString());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            webView.loadUrl(jsCode);
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailed(TeltaDexErrorInfo teltaDexErrorInfo) {

                            }
                        });
                    }
                });

            }

            /**
             * 从H5传入的JSON读取订单信息并调用SDK支付
             */
            @JavascriptInterface
            public void onPay(String json) {
                Log.e("H5Game", "--------onPay-----------" + json);
                try {
                    // Parsing happens on the bridge thread. Malformed JSON throws out of onPay
                    // before any work reaches the UI thread, so no payment starts.
                    JSONObject obj = new JSONObject(json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // optString and optInt return "" and 0 for missing keys, so absent
                            // fields reach the SDK as empty strings or zero rather than failing.
                            String roleName = obj.optString("roleName");
                            String uid = obj.optString("uid");
                            String roleId = obj.optString("roleId");
                            String userName = obj.optString("userName");
                            String gameLevel = obj.optString("gameLevel");
                            String vipLevel = obj.optString("vipLevel");
                            String balance = obj.optString("balance");
                            String price = obj.optString("amount");
                            // ratio is read from the key "rotio"; a page that does not send that
                            // key gets 0.
                            int ratio = obj.optInt("rotio");
                            String productName = obj.optString("productName");
                            String productId = obj.optString("productId");
                            String appName = obj.optString("appName");
                            String zoneId = obj.optString("zoneId");
                            String zoneName = obj.optString("zoneName");
                            String extraData = obj.optString("extraData");
                            String productNameNoCount = obj.optString("productNameNoCount");
                            int count = obj.optInt("count");
                            String cpOrderId = obj.optString("cpOrderId");
                            String developerUrl = obj.optString("developerUrl");
                            //调用支付
                            FYGameCpPayInfo teltaDexCpPayInfo = new FYGameCpPayInfo();
                            // The payer's identity, uid included, goes into a separate user-info
                            // object that is attached to the pay info.
                            FYGameCpUserInfo.Builder builderUser = new FYGameCpUserInfo.Builder();
                            builderUser.setRoleName(roleName).setRoleId(roleId).setUserName(userName)
                                .setGameLevel(gameLevel).setVipLevel(vipLevel).setZoneName(zoneName)
                                .setBalance(balance).setUserUid(uid);
                            teltaDexCpPayInfo.setCpUserInfo(builderUser.build());
                            teltaDexCpPayInfo.setDeveloperUrl(developerUrl);
                            teltaDexCpPayInfo.setAmount(price);
                            teltaDexCpPayInfo.setRatio(ratio);
                            teltaDexCpPayInfo.setProductName(productName);
                            teltaDexCpPayInfo.setProductId(productId);
                            teltaDexCpPayInfo.setAppName(appName);
                            teltaDexCpPayInfo.setZoneId(zoneId);
                            teltaDexCpPayInfo.setZoneName(zoneName);
                            // Terminal id is a fixed value here rather than a field from the page.
                            teltaDexCpPayInfo.setTerminalId("无");
                            teltaDexCpPayInfo.setExtraData(extraData);
                            teltaDexCpPayInfo.setProductNameNoCount(productNameNoCount);
                            teltaDexCpPayInfo.setCount(count);
                            teltaDexCpPayInfo.setCpOrderId(cpOrderId);
                            // Both payment callbacks are empty, so the page gets no onFYCallback
                            // about the result of a payment.
                            FYMasterSdk.getInstance().doPayBySDK(MainActivity.this, teltaDexCpPayInfo, new FYGameCallBack<Bundle>() {
                                @Override
                                public void onSuccess(Bundle extras) {

                                }

                                @Override
                                public void onFailed(TeltaDexErrorInfo teltaDexErrorInfo) {

                                }
                            });
                        }
                    });
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            /**
             * 从H5传入的JSON读取角色信息并上报SDK
             */
            @JavascriptInterface
            public void onSubmitUserInfo(String json) {
                Log.e("H5Game", "--------onSumbitUserInfo------------" + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Unlike onPay, parsing here happens on the UI thread, so malformed
                            // JSON throws on the UI thread in the catch below.
                            JSONObject obj = new JSONObject(json);
                            String uid = obj.optString("uid");
                            String userName = obj.optString("userName");
                            String roleId = obj.optString("roleId");
                            String roleName = obj.optString("roleName");
                            String game_level = obj.optString("gameLevel");
                            String zoneId = obj.optString("zoneId");
                            String zoneName = obj.optString("zoneName");
                            long roleCTime = obj.optLong("roleCTime");
                            // The long is cut to int by keeping its low 32 bits, so a power of
                            // 3000000000 is sent as -1294967296.
                            int power = (int) obj.optLong("power");
                            String firstRechargeAmount = obj.optString("firstRechargeAmount");
                            String totalRechargeAmount = obj.optString("totalRechargeAmount");
                            int professionId = obj.optInt("professionId");
                            String profession = obj.optString("profession");
                            String gender = obj.optString("gender");
                            // Reads the key "VipLevel" with a capital V, while onPay reads
                            // "vipLevel".
                            String vip_level = obj.optString("VipLevel");
                            int guildId = obj.optInt("guildId");
                            String guildName = obj.optString("guildName");
                            int guildTitleId = obj.optInt("guildTitleId");
                            String guildTitleName = obj.optString("guildTitleName");
                            String action = obj.optString("action");//0:进入游戏，1：创建角色，2：角色升级，3：登录，4:退出游戏
                            String roleFirstMoney = obj.optString("roleFirstMoney");
                            String roleTotalMoney = obj.optString("roleTotalMoney");
                            long cp_timestamp = obj.optLong("cp_timestamp");

                            // Builds the role snapshot sent with every action code; balance is
                            // always "0" here whatever the page sends.
                            FYGamePlatformSubUserInfo.Builder builderChanel = new FYGamePlatformSubUserInfo.Builder();
                            builderChanel.setPower(power)
                                .setProfessionId(professionId)
                                .setProfession(profession)
                                .setGuildName(guildName)
                                .setGuildId(guildId)
                                .setGuildTitleId(guildTitleId)
                                .setGuildTitleName(guildTitleName)
                                .setGender(gender)
                                .setUserName(userName)
                                .setRoleName(roleName)
                                .setRoleId(roleId)
                                .setGameLevel(game_level)
                                .setZoneId(zoneId)
                                .setZoneName(zoneName)
                                .setRoleCTime(roleCTime)
                                .setBalance("0")
                                .setFirstRechargeAmount(firstRechargeAmount)
                                .setCpTimestamp(cp_timestamp)
                                .setTotalRechargeAmount(totalRechargeAmount)
                                .setVipLevel(vip_level);

                            // action is compared as a string. A missing key gives "", and any
                            // value other than "0" to "4" matches no branch, so nothing is
                            // reported. The uid goes to the SDK as a separate fourth argument.
                            if (action.equals("0")) {
                                FYMasterSdk.getInstance().submitUserInfo(MainActivity.this, FYGameAction.ENTER_GAME, builderChanel.build(), uid);
                            } else if (action.equals("1")) {
                                FYMasterSdk.getInstance().submitUserInfo(MainActivity.this, FYGameAction.CREATE_ROLE, builderChanel.build(), uid);
                            } else if (action.equals("2")) {
                                FYMasterSdk.getInstance().submitUserInfo(MainActivity.this, FYGameAction.LEVEL_UP, builderChanel.build(), uid);
                            } else if (action.equals("3")) {
                                FYMasterSdk.getInstance().submitUserInfo(MainActivity.this, FYGameAction.LOGIN, builderChanel.build(), uid);
                            } else if (action.equals("4")) {
                                FYMasterSdk.getInstance().submitUserInfo(MainActivity.this, FYGameAction.ROLE_LOGOUT, builderChanel.build(), uid);
                            }

                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }

                    }
                });
            }
        }, "android");
    }

    /**
     * Binds the demo buttons. Each calls the SDK directly with sample data and reports through
     * Toasts instead of the page.
     */
    private void setListeners() {
        btnInit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same SDK init as the page's onInit, but the outcome is shown only as a Toast.
                FYMasterSdk.getInstance().initGameActivity(MainActivity.this, new FYGameInitCallBack() {

                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void onSuccess() {
                        Toast.makeText(MainActivity.this, "SDK初始化成功", Toast.LENGTH_SHORT).show();
                    }

                });
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Demo login: the token is shown in a Toast, and uid, userName and token are read
                // into locals that are not used further.
                FYMasterSdk.getInstance().login(MainActivity.this, new FYGameCallBack<FYGameGotUserInfo>() {
                    @Override
                    public void onSuccess(FYGameGotUserInfo teltaDexUserInfo) {
                        Toast.makeText(MainActivity.this, "登录成功：" + teltaDexUserInfo.getToken(), Toast.LENGTH_LONG).show();
                        //游戏登陆成功之后，CP应该到CP自己的的服务器去验证登陆的Token，切记不可以在客户端进行验证。
                        String uid = teltaDexUserInfo.getChanenelUid();
                        String userName = teltaDexUserInfo.getUserName();
                        String token = teltaDexUserInfo.getToken();


                    }

                    @Override
                    public void onFailed(TeltaDexErrorInfo errorCode) {
                        int code = errorCode.getErrorCode();

                    }
                });
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed sample order: amount "1", ratio 10, count 60 and order id "test333".
                FYGameCpPayInfo teltaDexCpPayInfo = new FYGameCpPayInfo();
                // 建造者模式 设置属性
                FYGameCpUserInfo.Builder builderUser = new FYGameCpUserInfo.Builder();
                builderUser.setRoleName("mmm").setRoleId("1234560").setUserName("name").setGameLevel("10")
                    .setVipLevel("6").setZoneName("测试一区").setBalance("0");
                teltaDexCpPayInfo.setCpUserInfo(builderUser.build());
                teltaDexCpPayInfo.setDeveloperUrl("https://www.test_notifyUrl.com");
                teltaDexCpPayInfo.setAmount("1");
                teltaDexCpPayInfo.setRatio(10);//钻石和钱的比例
                teltaDexCpPayInfo.setProductName("60钻石");
                teltaDexCpPayInfo.setProductId("001");
                teltaDexCpPayInfo.setAppName("测试游戏01");
                teltaDexCpPayInfo.setZoneId("1");
                teltaDexCpPayInfo.setZoneName("测试一区");
                //设备Id
                teltaDexCpPayInfo.setTerminalId("biaozhifu");
                teltaDexCpPayInfo.setExtraData("test333");
                teltaDexCpPayInfo.setProductNameNoCount("钻石");
                teltaDexCpPayInfo.setCount(60);
                //设置CP方订单
                teltaDexCpPayInfo.setCpOrderId("test333");
                FYMasterSdk.getInstance().doPayBySDK(MainActivity.this, teltaDexCpPayInfo, new FYGameCallBack<Bundle>() {
                    @Override
                    public void onSuccess(Bundle extras) {
                        // The SDK's order id is read from the result Bundle under the key
                        // "key_order_id".
                        Toast.makeText(MainActivity.this, "支付成功:" + extras.get("key_order_id"), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailed(TeltaDexErrorInfo teltaDexErrorInfo) {
                        Toast.makeText(MainActivity.this, "支付失败:" + teltaDexErrorInfo.getErrorMsg(), Toast.LENGTH_LONG)
                            .show();
                    }
                });
            }
        });


        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Demo logout with both callbacks empty.
                FYMasterSdk.getInstance().logout(MainActivity.this, new FYGameCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void onFailed(TeltaDexErrorInfo errorCode) {

                    }
                });
            }
        });

        roleReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fixed sample role data. Unlike the page path, this sets a transition number and
                // no cp timestamp.
                FYGamePlatformSubUserInfo.Builder builderChanel = new FYGamePlatformSubUserInfo.Builder();

                builderChanel.setPower(0)
                    .setTransitionNumber(100)
                    .setProfessionId(101)
                    .setProfession("魔法师")
                    .setGuildName("第一公会")
                    .setGuildId(1001)
                    .setGuildTitleId(1)
                    .setGuildTitleName("帮主")
                    .setGender("男")
                    .setUserName("test")
                    .setRoleName("测试角色")
                    .setRoleId("123456789")
                    .setGameLevel("10")
                    .setZoneId("1")
                    .setZoneName("测试一区")
                    .setRoleCTime(1000000000L)
                    .setBalance("0")
                    .setFirstRechargeAmount("888")
                    .setTotalRechargeAmount("6666")
                    .setVipLevel("6");
                // Three-argument submitUserInfo with no separate uid and a fixed LEVEL_UP action,
                // unlike onSubmitUserInfo, which passes the uid.
                FYMasterSdk.getInstance().submitUserInfo(MainActivity.this, FYGameAction.LEVEL_UP, builderChanel.build());

            }
        });
    }

    /**
     * Page address from the device-init response; null until that response arrives, and read only
     * by initWebview.
     */
    private String url;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go on to the SDK so its login or payment screens opened for a result
        // can finish.
        FYMasterSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Login shared by the page's onLogin. It switches to the UI thread, records that a login has
     * been tried, and reports success or known failures back to the page.
     */
    private void toLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Saved before the login finishes, so even a failed or cancelled first login turns
                // off the 5-second delay for later calls.
                SharedPreferenceUtil.savePreference(MainActivity.this, "firstLogin", false);
                FYMasterSdk.getInstance().login(MainActivity.this, new FYGameCallBack<FYGameGotUserInfo>() {
                    @Override
                    public void onSuccess(FYGameGotUserInfo info) {
                        String uid = info.getChanenelUid();
                        String userName = info.getUserName();
                        String token = info.getToken();

                        JSONObject obj = new JSONObject();
                        try {
                            // ret is the number 1 here, while the init and logout callbacks send
                            // the string "1".
                            obj.put("ret", 1);
                            obj.put("uid", uid);
                            obj.put("userName", userName);
                            obj.put("token", token);
                            // 转义后放入JS单引号字符串
                            String escaped = obj.toString().replace("\\", "\\\\").replace("'", "\\'");
                            // Backslashes are doubled before quotes get their backslash, so the
                            // escapes added for quotes are not doubled again. A name like a'b
                            // becomes a\'b, and the quote does not close the JS string argument
                            // early.
                            String jsCode = String.format("javascript:onFYCallback('%s','%s')", "login", escaped);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl(jsCode);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(TeltaDexErrorInfo info) {
                        Log.e("H5Game", "--------onLoginFailed------------"+info.getErrorCode()+"----------------"+info.getErrorMsg());
                        int errorCode = info.getErrorCode();
                        // Only errors -100103 and -100101 reach the page, as a login callback with
                        // ret 0; other failures are logged only.
                        if (errorCode == -100103 || errorCode == -100101) {
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("ret", 0);
                                String jsCode = String.format("javascript:onFYCallback('%s','%s')", "login", obj.toString());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadUrl(jsCode);
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                });
            }
        });

    }

    /**
     * Each lifecycle method below calls super first and then the SDK method of the same name, so
     * the SDK follows the Activity state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        FYMasterSdk.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FYMasterSdk.getInstance().onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FYMasterSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FYMasterSdk.getInstance().onStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FYMasterSdk.getInstance().onStart(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy and the SDK's onDestroy.
        // clearCache(true) also deletes the disk cache, not just memory.
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
        }
        super.onDestroy();
        FYMasterSdk.getInstance().onDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FYMasterSdk.getInstance().onRequestPermissionsResult(MainActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * 开发者无需关注
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FYMasterSdk.getInstance().onNewIntent(MainActivity.this, intent);
    }

    /**
     * 开发者无需关注
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FYMasterSdk.getInstance().onConfigurationChanged(MainActivity.this, newConfig);
    }

    /**
     * 开发者无需关注
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FYMasterSdk.getInstance().onSaveInstanceState(MainActivity.this, outState);
    }


    /**
     * 开发者无需关注
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FYMasterSdk.getInstance().onWindowFocusChanged(hasFocus);
        // System bars can show again while the window lacks focus, so they are hidden once more
        // each time focus comes back.
        if (hasFocus) {
            this.navigationBarStatusBar();
        }
    }

    @Override
    public void onBackPressed() {
        // When the SDK has its own quit screen it decides whether the app exits. Otherwise only a
        // Toast appears; super.onBackPressed is never called, so Back does not close the Activity.
        if (FYMasterSdk.getInstance().hadPlatformQuitUI()) {
            FYMasterSdk.getInstance().quit(MainActivity.this, new FYGameQuitCallBack() {
                @Override
                public void quit() {
                    //使用SDK的退出UI，退出后，游戏再退出
                    FYMasterSdk.getInstance().destroySDK(MainActivity.this);
                    MainActivity.this.finish();
                    // After the SDK is destroyed and the Activity finished, System.exit ends the
                    // whole process, not just this screen.
                    System.exit(0);
                }

                @Override
                public void cancel() {
                    //不退出，直接关闭弹窗
                }
            });
        } else {
            Toast.makeText(MainActivity.this, "使用游戏的退出UI", Toast.LENGTH_LONG).show();
        }
    }

    public void navigationBarStatusBar() {
        // Above Q means API 30 and later, the first level with setDecorFitsSystemWindows and
        // WindowInsetsController; older levels use the flag bits in the else branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // 让view根据system window来调整自己的布局
            this.getWindow().setDecorFitsSystemWindows(true);
            WindowInsetsController windowInsetsController = this.getWindow().getInsetsController();
            if (windowInsetsController != null) {
                //隐藏状态栏
                windowInsetsController.hide(WindowInsets.Type.statusBars());
                //隐藏导航栏
                windowInsetsController.hide(WindowInsets.Type.systemBars());
                // systemBars already includes the status and navigation bars, so the three hide
                // calls overlap and hiding systemBars alone would cover both.
                windowInsetsController.hide(WindowInsets.Type.navigationBars());
                //隐藏后可通过手势临时显示系统栏
                windowInsetsController.setSystemBarsBehavior(
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // Pre-30 path: these flags are cleared by the system after some interactions, which is
            // why onWindowFocusChanged calls this method again.
            this.getWindow().getDecorView().setSystemUiVisibility(
                //此项设置在 View 层次结构的稳定部分。这种状态一般情况下不会改变。
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    //此项设置View 将停留在 layout 布局并由之引导, 即使是窗口隐藏状态系统 bars 被隐藏了。如果系统栏隐藏，此项设置不隐藏此View 。
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    //此项设置View 将停留在 layout 布局并由之引导, 即使是系统栏隐藏状态。如果系统栏隐藏，此项设置不隐藏此View
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    //此项设计标识应用程序想要隐藏导航 bar。当这个 flag 被设置, 系统 bars 会被隐藏。这个 flag 不能保证它被隐藏。
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    //此项设置标识应用程序想要隐藏状态 bar, 包括所有相关的 UI 组件.这个 flag 也能清空状态栏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    //粘性沉浸式模式，系统栏滑出后会自动再次隐藏
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }


    }

}
