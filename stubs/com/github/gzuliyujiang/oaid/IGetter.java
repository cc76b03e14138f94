/*
 * Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), which is not served on the
 * registries here. Written from this app's calls only; see README.md.
 */
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
