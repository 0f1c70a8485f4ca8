/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK's com.netease.nimlib.sdk.auth.AuthService.
 * Plain, no server: it only remembers which account is logged in (NIMClient.init's auto-login)
 * until logout(). getLoginAccount() is the stand-in's own (MessageBuilder and tests read it).
 */
package com.netease.nimlib.sdk.auth;

public class AuthService {

    private LoginInfo loginInfo;

    public void login(LoginInfo info) {
        loginInfo = info;
    }

    public void logout() {
        loginInfo = null;
    }

    public String getLoginAccount() {
        return loginInfo == null ? null : loginInfo.getAccount();
    }
}
