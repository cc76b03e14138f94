/*
 * Marker interface that declares no methods, so implementing it requires nothing.
 */
package com.lib.feiyou.sdk.callback;

public interface FYGGameAdApiCallback {
}
