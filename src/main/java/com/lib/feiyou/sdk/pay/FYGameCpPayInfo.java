/*
 * Mutable holder for one game-side purchase order, filled field by field through setters. It links
 * to the paying role through an FYGameCpUserInfo and keeps product, zone, app, terminal, count and
 * order-id details alongside it. Nothing is validated or defaulted, so unset strings stay null and
 * unset numbers stay 0.
 */
package com.lib.feiyou.sdk.pay;

import com.lib.feiyou.sdk.user.FYGameCpUserInfo;

/**
 * The game's order: what is bought, for whom, and where the result is sent.
 */
public class FYGameCpPayInfo {
    /**
     * The buyer; it stays null until setCpUserInfo is called, because nothing in this class
     * creates one.
     */
    private FYGameCpUserInfo cpUserInfo;
    private String developerUrl;
    /**
     * Kept as text, so this class does no parsing or rounding; the caller's format, such as "6",
     * is stored exactly as given.
     */
    private String amount;
    private int ratio;
    private String productName;
    private String productId;
    private String appName;
    private String zoneId;
    private String zoneName;
    private String terminalId;
    private String extraData;
    private String productNameNoCount;
    /**
     * Defaults to 0 when setCount is never called; nothing here forces a positive quantity.
     */
    private int count;
    /**
     * The game's own order id, stored verbatim; this class does not detect duplicate ids.
     */
    private String cpOrderId;

    public FYGameCpUserInfo getCpUserInfo() {
        return cpUserInfo;
    }

    public void setCpUserInfo(FYGameCpUserInfo cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public String getDeveloperUrl() {
        return developerUrl;
    }

    public void setDeveloperUrl(String developerUrl) {
        this.developerUrl = developerUrl;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setProductNameNoCount(String productNameNoCount) {
        this.productNameNoCount = productNameNoCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }
}
