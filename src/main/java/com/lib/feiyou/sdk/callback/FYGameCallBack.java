/*
 * Generic result callback: onSuccess gets the typed result, onFailed a TeltaDexErrorInfo.
 */
package com.lib.feiyou.sdk.callback;

import com.lib.feiyou.sdk.TeltaDexErrorInfo;

public interface FYGameCallBack<T> {
    void onSuccess(T result);

    void onFailed(TeltaDexErrorInfo errorInfo);
}
