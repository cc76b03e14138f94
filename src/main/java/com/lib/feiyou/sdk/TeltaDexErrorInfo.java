package com.lib.feiyou.sdk;

/**
 * An error code with its message, handed to FYGameCallBack.onFailed.
 */
public class TeltaDexErrorInfo {
    private final int errorCode;
    private final String errorMsg;

    public TeltaDexErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
