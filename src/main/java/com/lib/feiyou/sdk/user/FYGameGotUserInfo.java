/*
 * Plain mutable holder for a signed-in user's name, channel uid and token, filled by setters and
 * read by getters; no value is checked.
 */
package com.lib.feiyou.sdk.user;

/**
 * The signed-in user that login hands back to the game.
 */
public class FYGameGotUserInfo {
    private String userName;
    /**
     * The field and both accessors share this spelling, so renaming one means renaming all three
     * together.
     */
    private String chanenelUid;
    private String token;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getChanenelUid() {
        return chanenelUid;
    }

    public void setChanenelUid(String chanenelUid) {
        this.chanenelUid = chanenelUid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
