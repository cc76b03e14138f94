/*
 * Stand-in for vivo's union SDK (sign-in and billing), which is not served on the registries here.
 * Written from this app's calls only; see README.md.
 */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
