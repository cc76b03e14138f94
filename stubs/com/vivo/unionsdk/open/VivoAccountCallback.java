/*
 * Stand-in for vivo's union SDK (sign-in and billing), which is not served on the registries here.
 * Written from this app's calls only; see README.md.
 */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String username, String openid, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
