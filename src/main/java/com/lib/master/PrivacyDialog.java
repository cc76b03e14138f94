/*
 * Consent dialog for the user and privacy agreements, shown by ZendenoSplashActivity. Its agree
 * button dismisses it, which the splash screen takes as consent; its decline button ends the app's
 * process; and the two underlined links open Agreement with type "yhxy" or "ysxy". It cannot be
 * cancelled with the back key, so one of the two buttons must end it.
 */
package com.lib.master;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lib.zendeno.sdk.utils.ResourceUtil;

public class PrivacyDialog extends BaseDialog {
    private final Context mContext;
    private Button txt_login_register;
    private Button btn_login_login;
    private TextView txt_register_jq_protocol;
    private TextView txt_register_jq_private_protocol;

    public PrivacyDialog(Context context) {
        // Scale 0.9 makes BaseDialog size the window, e.g. 420 * 0.9 = 378 dp wide in portrait on
        // a screen at least 720 wide.
        super(context, 0.9f);
        mContext = context;
    }

    @Override
    protected void loadLayout() {
        setContentView("fy_dialog_privacy_bilibili");
    }

    @Override
    protected void findViewById() {
        txt_login_register = (Button) findViewById("txt_bilibili_register");
        btn_login_login = (Button) findViewById("btn_bilibili_login");
        txt_register_jq_protocol = (TextView) findViewById("txt_register_bilibili_protocol");
        // setFlags replaces every paint flag with the underline flag, which is why anti-aliasing
        // is switched back on after it.
        txt_register_jq_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        txt_register_jq_protocol.getPaint().setAntiAlias(true); // 抗锯齿

        txt_register_jq_private_protocol = (TextView) findViewById("txt_register_bilibili_private_protocol");
        txt_register_jq_private_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        txt_register_jq_private_protocol.getPaint().setAntiAlias(true); // 抗锯齿
    }

    @Override
    protected void processLogic() {
        setCancelable(false);
    }

    @Override
    protected void setListener() {
        txt_login_register.setOnClickListener(this);
        btn_login_login.setOnClickListener(this);
        txt_register_jq_protocol.setOnClickListener(this);
        txt_register_jq_private_protocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(this.getContext(), "txt_bilibili_register")) {
            // Declining ends the whole process, so no consent flag is saved and the splash screen
            // asks again on the next launch.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else if (v.getId() == ResourceUtil.getId(this.getContext(), "btn_bilibili_login")) {
            dismiss();
        } else if (v.getId() == ResourceUtil.getId(this.getContext(), "txt_register_bilibili_protocol")) {
            showNoticeDialog("yhxy");
        } else if (v.getId() == ResourceUtil.getId(this.getContext(), "txt_register_bilibili_private_protocol")) {
            showNoticeDialog("ysxy");
        }
    }

    /**
     * Opens Agreement on top of the splash screen; this dialog is not dismissed, so it is still
     * there when Agreement closes.
     */
    private void showNoticeDialog(String type) {
        Intent intent = new Intent();
        intent.setClass(getContext(), Agreement.class);
        intent.putExtra("type", type);
        getContext().startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
