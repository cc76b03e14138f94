/*
 * Base activity that builds its screen through five hooks called from onCreate in a fixed order:
 * getExtraParams, loadViewLayout, findViewById, setListener, then processLogic, so listeners exist
 * before the logic step runs. After the hooks it registers the activity with AppManager. Layouts
 * and views can be looked up by resource name.
 */
package com.lib.master;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lib.zendeno.sdk.utils.ResourceUtil;

public abstract class PayBaseActivity extends Activity implements View.OnClickListener {
    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Set before initView because the name-based setContentView and findViewById resolve ids
        // through mContext.
        mContext = this;
        initView();
        AppManager.getInstance().add(this);
    }

    private void initView() {
        getExtraParams();
        loadViewLayout();
        findViewById();
        setListener();
        processLogic();
    }

    protected abstract void getExtraParams();

    protected abstract void loadViewLayout();

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void processLogic();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public void setContentView(String layoutName) {
        super.setContentView(ResourceUtil.getLayoutId(mContext, layoutName));
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public View findViewById(String id) {
        return super.findViewById(ResourceUtil.getId(mContext, id));
    }

}
