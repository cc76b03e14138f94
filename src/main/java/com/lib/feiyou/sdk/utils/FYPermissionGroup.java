package com.lib.feiyou.sdk.utils;

import android.Manifest;

/**
 * The permission groups FYPermissionUtil asks for, in this order.
 */
public class FYPermissionGroup {
    public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
}
