/*
 * Dialog that shows a permission explanation passed in by the caller, using the
 * PermissionAyncDialogStyle style and the top-gravity constructor of the widget BaseDialog. The
 * same text goes into a scrolling portrait view and a landscape view; in landscape the portrait
 * view is hidden and the landscape one shown, matching the narrow top-left strip BaseDialog uses
 * there.
 */
package com.lib.zendeno.sdk.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.zendeno.sdk.utils.DesityUtil;
import com.lib.zendeno.sdk.utils.ResourceUtil;

public class FYPermissionSyncDialog extends BaseDialog {

    private Context mContext;
    private String apply_explain;
    private Button btn_agree, btn_refuse;
    private LinearLayout ll_layout;

    public interface ApplyPermissionCallBack {
        public void applyCallBack(boolean isSucess);
    }

    private ApplyPermissionCallBack callBack;

    private TextView tvClose;
    private TextView tv_content;
    private TextView tv_landscape_content;

    /**
     * mContext and apply_explain are set after super(...), which is early enough because the hooks
     * that read them run only when the dialog is first shown.
     */
    public FYPermissionSyncDialog(Context context, String apply_explain_text) {
        super(context, 0.9f, 0.8f, "PermissionAyncDialogStyle");
        mContext = context;
        this.apply_explain = apply_explain_text;
    }

    public FYPermissionSyncDialog(Context context, ApplyPermissionCallBack callBack, String apply_explain_text) {
        super(context, 0.9f, 0.8f, "PermissionAyncDialogStyle");
        this.callBack = callBack;
        mContext = context;
        this.apply_explain = apply_explain_text;
    }

    @Override
    protected void findViewById() {
        ll_layout = findViewById(ResourceUtil.getId(mContext, "ll_layout"));
        //权限说明
        tv_content = findViewById(ResourceUtil.getId(mContext, "tv_content"));
        tv_landscape_content = findViewById(ResourceUtil.getId(mContext, "tv_landscape_content"));

        // ScrollingMovementMethod lets a long explanation scroll inside the portrait text view.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        Log.e("TAG", "apply_explain:" + apply_explain);
        tv_content.setText(apply_explain);
        tv_landscape_content.setText(apply_explain);

        //横屏时显示长提示内容
        if (DesityUtil.getScreenDirection(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            // Only landscape changes visibility; in portrait both views keep the visibility given
            // by the layout.
            tv_content.setVisibility(View.GONE);
            tv_landscape_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadLayout() {
        setContentView(ResourceUtil.getLayoutId(mContext, "fy_permission_aync_dialog"));
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    public void dimiss() {
        this.dismiss();
    }

}
