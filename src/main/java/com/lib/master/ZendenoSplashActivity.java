/*
 * Launch screen that waits two seconds, then either goes straight to MainActivity or first
 * collects consent. The stored flag "fy_is_game_argree" decides: when it is set, onSplashFinish
 * starts MainActivity and finishes; when not, the init endpoint is fetched, any agreement URLs and
 * OAID certificate in its data are saved for later reads, and PrivacyDialog is shown. Dismissing
 * the dialog saves the flag and then finishes the splash, so later launches skip both the request
 * and the dialog.
 */
package com.lib.master;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.feiyoudemo.MainActivity;
import com.lib.zendeno.sdk.api.TeltaDexActivity;
import com.lib.master.http.ZendenoHttpCallBack;
import com.lib.master.http.ZendenoSDKMasterAsyTask;
import com.zendeno.fygamesdk.util.SharedPreferenceUtil2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ZendenoSplashActivity extends TeltaDexActivity {
    private ImageView imageView;
    private static final String KEY_USER_URL = "https://www.baidu.com";
    private static final String KEY_PRIVATE_URL = "https://www.baidu.com";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which is the order kept here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        onSplashBefore(this, savedInstanceState);
        int id = this.getResources().getIdentifier("fy_splash", "layout", this.getPackageName());
        setContentView(id);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A missing flag reads as false, so a first launch always takes the consent
                // branch.
                Boolean isContuInit = (Boolean) SharedPreferenceUtil.getPreference(ZendenoSplashActivity.this, "fy_is_game_argree", false);
                if (isContuInit) {
                    onSplashFinish();
                    Log.e("H5Game","onSplashFinish111");
                } else {

                    Log.e("H5Game","onSplashFinish2222");
                    // On a nonzero code, a malformed body or onCancel nothing is saved, and the
                    // dialog still asks for consent.
                    ZendenoSDKMasterAsyTask.newInstance().doGet(ZendenoSplashActivity.this, Constant.GETCONFIG_URL, new HashMap<String, Object>(), new ZendenoHttpCallBack() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                // optInt returns 0 for a missing code, so the "{}" passed by
                                // onCancel enters this branch; getJSONObject("data") then throws,
                                // and the catch falls through to the dialog with nothing saved.
                                int code = obj.optInt("code");
                                if (code == 0) {
                                    JSONObject data = obj.getJSONObject("data");
                                    String oaidCertificate = data.optString("oaidCertificate");
                                    String privacyAgreement = data.optString("privacyUrl");// 隐私协议
                                    String userAgreement = data.optString("protocalUrl");// 用户协议
                                    String enableQuickLogin = data.optString("enableQuickLogin");
                                    // Only non-empty values are written, so an empty field leaves
                                    // any URL saved by an earlier launch in place.
                                    if (!TextUtils.isEmpty(oaidCertificate))
                                        SharedPreferenceUtil2.savePreference(ZendenoSplashActivity.this, "oaidCert", oaidCertificate);
                                    if (!TextUtils.isEmpty(privacyAgreement))
                                        SharedPreferenceUtil.savePreference(ZendenoSplashActivity.this, "privacyUrl", privacyAgreement);
                                    if (!TextUtils.isEmpty(userAgreement))
                                        SharedPreferenceUtil.savePreference(ZendenoSplashActivity.this, "protocalUrl", userAgreement);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The dialog is shown on every path out of the try, success or parse
                            // failure, so consent is asked even when no URL was ever saved.
                            PrivacyDialog dialog = new PrivacyDialog(ZendenoSplashActivity.this);
                            dialog.show();
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // The flag is saved before onSplashFinish finishes this
                                    // activity, so the next launch takes the fast path.
                                    SharedPreferenceUtil.savePreference(ZendenoSplashActivity.this, "fy_is_game_argree", true);
                                    onSplashFinish();
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            // No answer: consent is asked as for an empty one.
                            onResponse("{}");
                        }
                    });
                }

            }
        }, 2000);


    }

    @Override
    public void onSplashBefore(Context context, Bundle savedInstanceState) {

    }

    @Override
    public void onSplashFinish() {
        // finish() removes the splash from the back stack, so back from MainActivity does not
        // return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
