/*
 * Stand-in for vivo's union SDK (sign-in and billing), which is not served on the registries here.
 * Written from this app's calls only; see README.md.
 */
package com.vivo.unionsdk.open;

/**
 * One vivo order: the game's order number and vivo's transaction number.
 */
public class OrderResultInfo {
    private final String cpOrderNumber;
    private final String transNo;

    public OrderResultInfo(String cpOrderNumber, String transNo) {
        this.cpOrderNumber = cpOrderNumber;
        this.transNo = transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }
}
