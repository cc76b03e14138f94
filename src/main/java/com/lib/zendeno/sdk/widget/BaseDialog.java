/*
 * Base for the SDK's widget dialogs: the first show() runs onCreate, which calls loadLayout,
 * findViewById, processLogic and setListener, then sizes and places the window. Unlike the master
 * BaseDialog, sizing runs without a zero-scale check, landscape width is nine sixteenths of the
 * screen, the screen behind the dialog is not dimmed, and the TOP gravity set by the four-argument
 * constructor becomes a narrow strip pinned to the top-left corner in landscape.
 */
package com.lib.zendeno.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lib.zendeno.sdk.utils.DesityUtil;
import com.lib.zendeno.sdk.utils.ResourceUtil;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    private float mScale;
    private float mWidthScale;
    private boolean mMatchParent;

    private int gravity_direction = Gravity.CENTER;

    public BaseDialog(Context context, float scale) {
        super(context, ResourceUtil.getStyleId(context, "NotAnimationDialogStyle"));
        this.mScale = scale;
    }

    /**
     * The only constructor that sets TOP gravity; it also takes its style by name.
     */
    public BaseDialog(Context context, float scale,  float widthScale, String dialog_style) {
        super(context, ResourceUtil.getStyleId(context, dialog_style));
        this.mScale = scale;
        this.mWidthScale = widthScale;
        this.gravity_direction = Gravity.TOP;
    }
    public BaseDialog(Context context, float scale, String dialog_style) {
        super(context, ResourceUtil.getStyleId(context, dialog_style));
        this.mScale = scale;
    }
    public BaseDialog(Context context, boolean matchParent) {
        super(context, ResourceUtil.getStyleId(context, "NotAnimationDialogStyle"));
        this.mMatchParent = matchParent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initView();

        Window window= getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = window.getAttributes();
        if (mMatchParent){
            params.width = DesityUtil.getWidthMetrics(getContext());
            params.height = DesityUtil.getHeightMetrics(getContext());
        }else {
            if (DesityUtil.getScreenDirection(getContext()) == Configuration.ORIENTATION_PORTRAIT){
                int width = DesityUtil.getScreenWidth(getContext());
                if (width >= 720) {
                    params.width = DesityUtil.dp2px(getContext(), 420 * mScale);
                }else if (width >= 480) {
                    params.width = DesityUtil.dp2px(getContext(), 380 * mScale);
                }else {
                    // Below 480 the width ignores mScale: a 400 wide window is 400 * 9 / 10 = 360
                    // px, while the height still scales by mScale.
                    params.width = DesityUtil.getWidthMetrics(getContext()) * 9 / 10;
                }
                params.height = (int) (params.width * 1.0666667f * mScale);
            }else {
                int height = DesityUtil.getScreenHeight(getContext());
                if (height >= 720){
                    params.height = DesityUtil.dp2px(getContext(), 420 * mScale);
                }else if (height >= 480){
                    params.height = DesityUtil.dp2px(getContext(), 380 * mScale);
                }else {
                    params.height = (int)(DesityUtil.getHeightMetrics(getContext()) *0.88f * mScale);
                }
                // Integer math: a 1920 px wide window gives 1920 * 9 / 16 = 1080 px.
                params.width = DesityUtil.getWidthMetrics(getContext()) * 9 / 16;
            }
        }
        params.gravity = Gravity.CENTER;
        int direction = DesityUtil.getScreenDirection(getContext());
        // Landscape TOP dialogs are pinned top-left and narrowed to 2.3 tenths of the width,
        // (int)(1920 * 2.3 / 10) = 441 px on a 1920 px window, replacing the width set above; in
        // portrait, TOP is used as is, without LEFT.
        if (gravity_direction == Gravity.TOP && direction == Configuration.ORIENTATION_LANDSCAPE) {
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.width = (int) (DesityUtil.getWidthMetrics(getContext()) * 2.3 / 10);
        } else {
            params.gravity = gravity_direction;
        }
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        window.setDimAmount(0f);
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Same hook order as the master BaseDialog: the views exist before processLogic and
     * setListener run.
     */
    private void initView() {
        loadLayout();
        findViewById();
        processLogic();
        setListener();
    }

    protected abstract void loadLayout();

    protected abstract void findViewById();

    protected abstract void processLogic();

    protected abstract void setListener();

    public void setContentView(String layoutName) {
        super.setContentView(ResourceUtil.getLayoutId(getContext(),layoutName));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Looks the view up by resource name; subclasses may also pass ids from ResourceUtil to the
     * int overload.
     */
    public View findViewById(String id) {
        return super.findViewById(ResourceUtil.getId(getContext(),id));
    }
}
