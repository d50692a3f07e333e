package com.huawei.hms.support.account.result;

/**
 * Stand-in for a signed-in HMS account, known by its open id.
 */
public class AuthAccount {
    private final String openId;

    public AuthAccount(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
