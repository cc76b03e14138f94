/*
 * Role and account details for a purchaser, put together through the nested Builder and then read
 * through getters. Only roleName, roleId and userUid have getters. The builder also sets userName,
 * gameLevel, vipLevel, zoneName and balance, but code outside this class cannot read them back.
 */
package com.lib.feiyou.sdk.user;

/**
 * The paying role, built with {@link Builder}.
 */
public class FYGameCpUserInfo {
    private String roleName;
    private String roleId;
    private String userName;
    private String gameLevel;
    private String vipLevel;
    private String zoneName;
    private String balance;
    private String userUid;

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUserUid() {
        return userUid;
    }

    /**
     * The builder writes straight into one instance it creates up front. Every setter returns this
     * so calls can be chained.
     */
    public static class Builder {
        private final FYGameCpUserInfo info = new FYGameCpUserInfo();

        public Builder setRoleName(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public Builder setUserName(String userName) {
            info.userName = userName;
            return this;
        }

        public Builder setGameLevel(String gameLevel) {
            info.gameLevel = gameLevel;
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            info.vipLevel = vipLevel;
            return this;
        }

        public Builder setZoneName(String zoneName) {
            info.zoneName = zoneName;
            return this;
        }

        public Builder setBalance(String balance) {
            info.balance = balance;
            return this;
        }

        public Builder setUserUid(String userUid) {
            info.userUid = userUid;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy. Calling build twice yields the
         * same object, and setters called after build still change it.
         */
        public FYGameCpUserInfo build() {
            return info;
        }
    }
}
