/*
 * Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which is not served on the
 * registries here. Written from this app's calls only; see README.md.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
