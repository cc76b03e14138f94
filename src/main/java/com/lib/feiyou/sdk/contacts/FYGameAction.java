package com.lib.feiyou.sdk.contacts;

/**
 * The role events a game reports through submitUserInfo.
 */
public enum FYGameAction {
    ENTER_GAME, CREATE_ROLE, LEVEL_UP, LOGIN, ROLE_LOGOUT, ENTER_SERVER
}
