/*
 * Init callback that reports only success or failure, carrying no payload.
 */
package com.lib.feiyou.sdk.callback;

public interface FYGameInitCallBack {
    void onSuccess();

    void onFail();
}
