/*
 * Snapshot of a game role for reporting: power, profession, guild, gender, level, zone, recharge
 * amounts and two timestamps, filled in through the nested Builder. The builder writes into a
 * single instance it creates up front, and build hands out that same instance. Nine fields have
 * getters: power, roleName, roleId, gameLevel, zoneId, zoneName, roleCTime, vipLevel and
 * cpTimestamp. The rest can be set but not read from outside the class. Unset numeric fields stay
 * 0 and unset strings stay null.
 */
package com.lib.feiyou.sdk.user;

/**
 * The role that submitUserInfo reports, built with {@link Builder}.
 */
public class FYGamePlatformSubUserInfo {
    private int power;
    private int transitionNumber;
    private int professionId;
    private String profession;
    private String guildName;
    private int guildId;
    private int guildTitleId;
    private String guildTitleName;
    private String gender;
    private String userName;
    private String roleName;
    private String roleId;
    private String gameLevel;
    private String zoneId;
    private String zoneName;
    /**
     * Held as a long, unlike the text fields. This class does not fix a unit, and 0 stands for
     * never set.
     */
    private long roleCTime;
    /**
     * The balance and recharge amounts are kept as strings, so this class never parses or rounds
     * them.
     */
    private String balance;
    private String firstRechargeAmount;
    private String totalRechargeAmount;
    private String vipLevel;
    /**
     * Independent of roleCTime; it stays 0 when setCpTimestamp is never called, so a report built
     * without it carries 0.
     */
    private long cpTimestamp;

    public int getPower() {
        return power;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public long getCpTimestamp() {
        return cpTimestamp;
    }

    /**
     * Each Builder owns exactly one instance. Every setter mutates that instance and returns this
     * for chaining, so setting the same field twice keeps the last value.
     */
    public static class Builder {
        private final FYGamePlatformSubUserInfo info = new FYGamePlatformSubUserInfo();

        public Builder setPower(int power) {
            info.power = power;
            return this;
        }

        public Builder setTransitionNumber(int transitionNumber) {
            info.transitionNumber = transitionNumber;
            return this;
        }

        public Builder setProfessionId(int professionId) {
            info.professionId = professionId;
            return this;
        }

        public Builder setProfession(String profession) {
            info.profession = profession;
            return this;
        }

        public Builder setGuildName(String guildName) {
            info.guildName = guildName;
            return this;
        }

        public Builder setGuildId(int guildId) {
            info.guildId = guildId;
            return this;
        }

        public Builder setGuildTitleId(int guildTitleId) {
            info.guildTitleId = guildTitleId;
            return this;
        }

        public Builder setGuildTitleName(String guildTitleName) {
            info.guildTitleName = guildTitleName;
            return this;
        }

        public Builder setGender(String gender) {
            info.gender = gender;
            return this;
        }

        public Builder setUserName(String userName) {
            info.userName = userName;
            return this;
        }

        public Builder setRoleName(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public Builder setGameLevel(String gameLevel) {
            info.gameLevel = gameLevel;
            return this;
        }

        public Builder setZoneId(String zoneId) {
            info.zoneId = zoneId;
            return this;
        }

        public Builder setZoneName(String zoneName) {
            info.zoneName = zoneName;
            return this;
        }

        public Builder setRoleCTime(long roleCTime) {
            info.roleCTime = roleCTime;
            return this;
        }

        public Builder setBalance(String balance) {
            info.balance = balance;
            return this;
        }

        public Builder setFirstRechargeAmount(String firstRechargeAmount) {
            info.firstRechargeAmount = firstRechargeAmount;
            return this;
        }

        public Builder setTotalRechargeAmount(String totalRechargeAmount) {
            info.totalRechargeAmount = totalRechargeAmount;
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            info.vipLevel = vipLevel;
            return this;
        }

        public Builder setCpTimestamp(long cpTimestamp) {
            info.cpTimestamp = cpTimestamp;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. Repeated builds give the same object,
         * and any setter called after build still changes what was returned.
         */
        public FYGamePlatformSubUserInfo build() {
            return info;
        }
    }
}
