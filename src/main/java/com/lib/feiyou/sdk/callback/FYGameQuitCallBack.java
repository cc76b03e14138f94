/*
 * Two-way answer to a quit request: quit or cancel, neither carrying data.
 */
package com.lib.feiyou.sdk.callback;

public interface FYGameQuitCallBack {
    void quit();

    void cancel();
}
