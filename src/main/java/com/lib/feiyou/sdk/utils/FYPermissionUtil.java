/*
 * Runs the runtime permission flow for an activity. Each permission group in a list, PHONE and
 * STORAGE by default, is posted as a request that shows an explanatory dialog and then the system
 * prompt. The activity must forward its results to onRequestPermissionsResult. That method
 * dismisses the matching dialog, follows the phone answer with a storage request when storage is
 * not fully granted, and calls the stored FYPermissionCallBack after the storage result or a 1001
 * result. All state is static, so the activity, callback and dialogs from the latest calls are
 * shared by every later result. With isOpenAccredit false, nothing is requested and the callback
 * runs at once.
 */
package com.lib.feiyou.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lib.feiyou.sdk.callback.FYPermissionCallBack;
import com.lib.zendeno.sdk.widget.FYPermissionSyncDialog;

import java.util.ArrayList;

public class FYPermissionUtil {
    public static final String TAG = "JSPermUtil";
    /**
     * Set by initPermission. onRequestPermissionsResult uses this activity, not its own argument,
     * for the follow-up storage request.
     */
    private static Activity mActivity;
    private static FYPermissionCallBack mPermissionCallBack;
    /**
     * Each field holds the most recent dialog of its kind and is dismissed when the matching
     * result arrives.
     */
    private static FYPermissionSyncDialog readPhoneStateDialog;
    private static FYPermissionSyncDialog rwExternalStorageDialog;

    /**
     * Group i is requested with code READ_PHONE_STATE_CODE + i. PHONE at index 0 gets 10288 and
     * STORAGE at index 1 gets 10289. Groups added later get 10290 upward, which the result switch
     * has no case for.
     */
    private static final ArrayList<String[]> arrayList = new ArrayList<String[]>();
    /**
     * Start position for the loop in initPermission; at 0, every group in the list is requested.
     */
    private static int index = 0;
    private static final int READ_PHONE_STATE_CODE = 10288;
    private static final int WRITER_READ_EXTERNAL_STORAGE_CODE = 10289;

    /**
     * Created once and then reused, so later calls show a dialog built with the activity from the
     * first call.
     */
    private static AlertDialog openAppDetDialog = null;

    //是否开启授权
    public static boolean isOpenAccredit = true;

    static {
        // This order makes the two default groups' codes match the two constants above.
        arrayList.add(FYPermissionGroup.PHONE);
        arrayList.add(FYPermissionGroup.STORAGE);
    }

    /**
     * 初始化权限列表并请求
     */
    public static void initPermission(Activity activity, FYPermissionCallBack permissionCallBack) {
        LogUtil.d("isOpenAccredit:"+isOpenAccredit);
        mPermissionCallBack = permissionCallBack;
        LogUtil.d("permissionArray  arrayList= " + arrayList);
        LogUtil.d("permissionArray  arrayList.size()= " + arrayList.size());
        // With authorization off, the callback runs immediately and mActivity is not updated, so
        // no dialogs or prompts appear.
        if (!isOpenAccredit){
            Log.i("zendeno_libMaster", "请求初始化激活数据 not open accredit");
            permissionCallBack.onPermission();
            return;
        }
        mActivity = activity;
        for (int i = index; i < arrayList.size(); i++) {
            String[] arrayGroup = arrayList.get(i);
            LogUtil.d("arrayGroup = " + arrayGroup);
            // Every group is posted in the same pass, each as its own delayed request.
            FYPermissionUtil.requestPermission(mActivity, arrayGroup, i + READ_PHONE_STATE_CODE);
        }
    }

    public static void addPermissionGroup(String[] permissionGroup){
        // Groups are added only on API 23 and above. On older versions the call does nothing, and
        // a group added after initPermission is requested only by a later initPermission call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            arrayList.add(permissionGroup);
        }
    }

    public static boolean checkPermission(Activity activity, String permission){
        // Activity.checkSelfPermission exists only from API 23, so this requires that level or
        // above. The same holds for requestPermissions below.
        if(PackageManager.PERMISSION_GRANTED != activity.checkSelfPermission(permission)){
            return false;
        }else{
            return true;
        }
    }

    public static void requestPermission(final Activity activity, final String[] permissions, final int requestCode){
        LogUtil.d("requestPermission");
        // Posting to the main looper creates the dialog and requests the prompt on the UI thread
        // even when the caller is on another thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("requestPermission run");
                // Only a one-entry READ_PHONE_STATE group gets the phone dialog. A group of any
                // size whose first entry contains WRITE_EXTERNAL_STORAGE gets the storage dialog.
                if (permissions.length==1&&permissions[0].equals(Manifest.permission.READ_PHONE_STATE)){
                    readPhoneStateDialog = new FYPermissionSyncDialog(activity, "信息标识\n" +
                            "允许APP取设备ID，方便您找回丢失的账号密码，为您的游戏账号获得更安全的数据保障");
                    readPhoneStateDialog.show();
                }
                if (permissions.length>=1&&permissions[0].contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    rwExternalStorageDialog = new FYPermissionSyncDialog(activity, "储存空间\n" +
                            "用于访问您的储存空间，向您提供游戏资源缓存、下载游戏资源包等基础服务");
                    rwExternalStorageDialog.show();
                }
                // The prompt is requested right after the dialog is shown. The dialog stays up
                // until onRequestPermissionsResult dismisses it.
                activity.requestPermissions(permissions, requestCode);
            }
        }, 1);
    }

    /**
     * Results are ignored entirely when isOpenAccredit is false. A code other than the three cases
     * passes through the switch with no action.
     */
    public static void onRequestPermissionsResult(Activity activity ,int requestCode, String permissions[], int[] grantResults) {
        LogUtil.d("onRequestPermissionsResult");
        if (isOpenAccredit){
            switch (requestCode){
                case READ_PHONE_STATE_CODE:
                    if (readPhoneStateDialog!=null){
                        readPhoneStateDialog.dimiss();
                    }
                    // Only grantResults[0] decides between denied and granted. An empty array
                    // skips straight to the shared storage check.
                    if (grantResults.length > 0) {
                        //用户拒绝授权
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            Log.e("JSPermUtil", "拒绝读取手机权限");
                            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED
                                    ||activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                                Log.e("JSPermUtil", "读写权限-one---监听手机识别码后申请存储权限");
                                requestPermission(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, WRITER_READ_EXTERNAL_STORAGE_CODE);
                                break;
                            }
                        }else{
                            Log.e("JSPermUtil", "===授权激活===");
                        }
                    }
                    // Storage is requested whenever it is not fully granted, whatever the phone
                    // result, once: a denied phone answer has asked for it above.
                    if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED
                            ||activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                        Log.e("JSPermUtil", "acme读写权限-one---监听手机识别码后申请存储权限");
                        requestPermission(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, WRITER_READ_EXTERNAL_STORAGE_CODE);
                    }
                    break;
                case WRITER_READ_EXTERNAL_STORAGE_CODE:
                    if (rwExternalStorageDialog!=null){
                        rwExternalStorageDialog.dimiss();
                    }
                    // A storage denial is only logged. The callback runs whether storage was
                    // granted, denied or returned an empty result, so the callback must check
                    // permissions itself if it needs them.
                    if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Log.e("JSPermUtil", "jdoe拒绝读写权限");
                    }
                    if(mPermissionCallBack != null){
                        mPermissionCallBack.onPermission();
                    }
                    break;
                // No request here uses code 1001. When it arrives, the callback runs and both
                // explanatory dialogs are closed.
                case 1001:

                    if(mPermissionCallBack != null){
                        mPermissionCallBack.onPermission();
                    }
                    if (rwExternalStorageDialog!=null){
                        rwExternalStorageDialog.dimiss();
                    }
                    if (readPhoneStateDialog!=null){
                        readPhoneStateDialog.dimiss();
                    }

            }
        }
    }


    /**
     * Builds a non-cancelable dialog with the app name from DevicesUtil.getAppName. Its positive
     * button opens this package's system settings page so permissions can be granted by hand; the
     * cancel button just closes the dialog.
     */
    private static void openAppDetails() {
        Log.i("zendeno_libMaster", "openAppDetails");
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        DevicesUtil devicesUtil = new DevicesUtil();
        builder.setMessage(devicesUtil.getAppName(mActivity,mActivity.getPackageName())+"" +
                "需要访问 \"设备信息\" 和 \"外部存储器\",请到 \"应用信息 -> 权限\" 中授予！");
        builder.setPositiveButton("手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                // These flags start the settings screen in its own task and keep it out of the
                // back stack and the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mActivity.startActivity(intent);
            }
        });
        builder.setCancelable(false);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // The dialog is built only on the first call. show is skipped while it is already
            // visible, so repeated calls never stack dialogs.
            if (openAppDetDialog==null){
                openAppDetDialog = builder.create();
            }
            if (openAppDetDialog!=null){
                if (!openAppDetDialog.isShowing()){
                    openAppDetDialog.show();
                }

            }
    }

    /**
     * Checks app-ops modes for the phone, read-storage and write-storage operations.
     * Binder.getCallingUid() gives this app's own uid when no binder call is in progress. Only
     * MODE_IGNORED counts as blocked, so MODE_ERRORED or MODE_DEFAULT still lead to true.
     */
    private static boolean initMiuiPermission() {
        Log.i("zendeno_libMaster", "initMiuiPermission");
        try {
            AppOpsManager ops = (AppOpsManager)mActivity.getSystemService(Context.APP_OPS_SERVICE);
            // Returns false as soon as any of the three ops is MODE_IGNORED. Below API 19 each
            // check reads as MODE_ALLOWED, and any exception gives true.
            int opsPhoneState = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? ops.checkOp("android:read_phone_state", Binder.getCallingUid(), mActivity.getPackageName()) : AppOpsManager.MODE_ALLOWED;

            if (opsPhoneState == AppOpsManager.MODE_IGNORED) {
                return false;
            }
            int opsReadStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? ops.checkOp( "android:read_external_storage", Binder.getCallingUid(), mActivity.getPackageName()) : AppOpsManager.MODE_ALLOWED;

            if (opsReadStorage == AppOpsManager.MODE_IGNORED) {
                return false;
            }
            int opsWriteStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? ops.checkOp("android:write_external_storage", Binder.getCallingUid(), mActivity.getPackageName()) : AppOpsManager.MODE_ALLOWED;

            if (opsWriteStorage == AppOpsManager.MODE_IGNORED) {
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }
}
