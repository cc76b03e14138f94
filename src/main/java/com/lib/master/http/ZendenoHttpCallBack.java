/*
 * Receives the outcome of a request: the response body, or cancellation and failure.
 */
package com.lib.master.http;

public interface ZendenoHttpCallBack {
    void onResponse(String response);
    void onCancel();
}
