/*
 * Single-method callback: onPermission takes no arguments and returns nothing.
 */
package com.lib.feiyou.sdk.callback;

public interface FYPermissionCallBack {
    void onPermission();
}
