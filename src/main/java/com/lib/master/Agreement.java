/*
 * Shows an agreement page in a WebView, picked by the intent's "type" extra. PayBaseActivity's
 * onCreate drives it: the layout is set, findViewById looks up the WebView and the close text and
 * configures WebSettings, setListener wires the close text and a WebViewClient, and processLogic
 * resolves the URL and loads it. The user and privacy agreement URLs come from preferences written
 * by ZendenoSplashActivity, while the child-agreement URL comes from the SDK config. Back steps
 * through the WebView history before leaving the screen, and onDestroy destroys the WebView.
 */
package com.lib.master;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lib.feiyou.sdk.TeltaDexSDKConfigInfo;
import com.lib.feiyou.sdk.utils.ConfigUtil;

import java.util.Map;

public class Agreement extends PayBaseActivity {
    private WebView mWebView;
    private String extra_info;
    private String total_fee;
    private String gameID;
    private String server;
    private String userName;
    public TeltaDexSDKConfigInfo configInfo;
    private String body;
    private String game;
    private TextView mTxtClose;

    @Override
    public void onClick(View v) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void getExtraParams() {
    }

    @Override
    protected void findViewById() {

        mWebView = (WebView) findViewById("web_agreement");
        mTxtClose = (TextView) findViewById("txt_agreement_close");

        WebSettings web = mWebView.getSettings();

        web.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//网页适配手机屏幕

        web.setJavaScriptEnabled(true);//支持javaScript

        web.setGeolocationEnabled(true);

        web.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");

        web.setDomStorageEnabled(true);

        mWebView.requestFocus();

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        web.setAllowFileAccess(true);

        web.setDatabaseEnabled(true);

        // With LOAD_CACHE_ELSE_NETWORK a cached copy is used whenever one exists, even a stale
        // one, so a changed agreement page may keep showing its old version until the WebView
        // cache is cleared.
        web.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        web.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void loadViewLayout() {
        setContentView("fy_webview_agreement");
    }


    @Override
    protected void processLogic() {
        String type = getIntent().getStringExtra("type");
        String url;
        //加载需要显示的网页
        configInfo = ConfigUtil.loadConfig(this, getConfigKeys());
        // Comparing against the literal means a missing "type" extra (null) does not throw; it
        // falls through to the last branch and the fixed child-agreement URL.
        if ("yhxy".equals(type)) {
            // Saved by ZendenoSplashActivity from the init response; "" when never saved.
            url = (String) SharedPreferenceUtil.getPreference(this, "protocalUrl", "");
        } else if ("ysxy".equals(type)) {
            url = (String) SharedPreferenceUtil.getPreference(this, "privacyUrl", "");
        } else if ("etyx".equals(type)) {
            // Type "etyx" reads key "etxy" from the config loaded above, one of the three keys
            // from getConfigKeys.
            Map<String, String> strMap = configInfo.getSdkConfigMap();
            url = strMap.get("etxy");
        } else {
            url = "https://m.agreement-host.example/mbwwwChildAgreement";
        }


        mWebView.loadUrl(url);
        //隐藏系统键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //证书错误时取消加载
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling instead of proceeding stops the load, so a page whose certificate
                // fails validation is not shown.
                handler.cancel();
            }
        });
    }

    @Override
    protected void setListener() {
        mTxtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // rather than handing the URL to another app.
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  /*点击返回，webview返回上一页*/
        // Back first walks the WebView history; only when there is no earlier page does the key go
        // to the default Activity handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed here, so nothing may touch mWebView after onDestroy.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    private String[] getConfigKeys() {
        String[] keys = new String[3];
        keys[0] = "yhxy";
        keys[1] = "ysxy";
        keys[2] = "etxy";
        return keys;
    }
}
