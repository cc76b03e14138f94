/*
 * Base for dialogs that are built through four hooks and sized against the screen. The first
 * show() runs onCreate, which calls loadLayout, findViewById, processLogic and setListener in that
 * order, then sets the window size and gravity from the constructor's arguments. Because the hooks
 * run only then, subclass fields assigned after super(...) are already set when the hooks read
 * them. Layouts and views are looked up by resource name through ResourceUtil, and touches outside
 * the dialog do not close it.
 */
package com.lib.master;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lib.zendeno.sdk.utils.ResourceUtil;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Size factor; 0, as left by the Context-only and matchParent constructors, skips sizing so
     * the window keeps its style's own size.
     */
    private float mScale;
    /**
     * Landscape width as a fraction of the screen width; 0 keeps the default half width.
     */
    private float mWidthScale;
    private boolean mMatchParent;

    private int gravity_direction = Gravity.CENTER;

    public BaseDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "ZendenoDialog"));
    }

    public BaseDialog(Context context, float scale) {
        super(context, ResourceUtil.getStyleId(context, "ZendenoDialog"));
        this.mScale = scale;
    }

    public BaseDialog(Context context, float scale,  float widthScale) {
        super(context, ResourceUtil.getStyleId(context, "ZendenoDialog"));
        this.mScale = scale;
        this.mWidthScale = widthScale;
    }

    public BaseDialog(Context context, float scale, int direction) {
        super(context, ResourceUtil.getStyleId(context, "ZendenoDialog"));
        this.mScale = scale;
        this.gravity_direction = direction;
    }
    public BaseDialog(Context context, float scale, String dialog_style) {
        super(context, ResourceUtil.getStyleId(context, dialog_style));
        this.mScale = scale;
    }
    public BaseDialog(Context context, boolean matchParent) {
        super(context, ResourceUtil.getStyleId(context, "ZendenoDialog"));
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
            params.width = CommonUtil.getWidthMetrics(getContext());
            params.height = CommonUtil.getHeightMetrics(getContext());
        }else {
            // Portrait fixes the width from the screen width and derives the height from it;
            // landscape fixes the height and derives the width.
            if (mScale != 0f){

                if (CommonUtil.getScreenDirection(getContext()) == Configuration.ORIENTATION_PORTRAIT){
                    int width = CommonUtil.getScreenWidth(getContext());
                    if (width >= 720) {
                        params.width = CommonUtil.dip2px(getContext(), 420 * mScale);
                    }else if (width >= 480) {
                        params.width = CommonUtil.dip2px(getContext(), 380 * mScale);
                    }else {
                        params.width = CommonUtil.getWidthMetrics(getContext()) * 9 / 10;
                    }
                    // Height follows width: a 756 px wide window with mScale 0.9 gets (int)(756 *
                    // 1.0666667 * 0.9) = 725 px.
                    params.height = (int) (params.width * 1.0666667f * mScale);
                }else {
                    int height = CommonUtil.getScreenHeight(getContext());
                    if (height >= 720){
                        params.height = CommonUtil.dip2px(getContext(), 420 * mScale);
                    }else if (height >= 480){
                        params.height = CommonUtil.dip2px(getContext(), 380 * mScale);
                    }else {
                        params.height = (int)(CommonUtil.getHeightMetrics(getContext()) *0.88f * mScale);
                    }
                    // Integer math gives half the window width, e.g. 1920 * 8 / 16 = 960 px; a
                    // nonzero mWidthScale replaces it, e.g. 0.8 gives 1536 px.
                    params.width = CommonUtil.getWidthMetrics(getContext()) * 8 / 16;
                    if (mWidthScale != 0f){
                        params.width = (int) (CommonUtil.getWidthMetrics(getContext()) * mWidthScale);
                    }
                }

            }
        }
        // Gravity comes from the direction constructor and is CENTER otherwise, also for full-size
        // and unsized dialogs.
        params.gravity = gravity_direction;
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
    }

    /**
     * processLogic runs before setListener here, the reverse of PayBaseActivity.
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
     * Resolves the id by name at runtime; the result still needs a cast at the call site.
     */
    public View findViewById(String id) {
        return super.findViewById(ResourceUtil.getId(getContext(),id));
    }
}
