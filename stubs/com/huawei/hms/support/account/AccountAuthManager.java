package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

/**
 * Stand-in for the HMS sign-in entry point. A sign-in result intent holds the signed-in account's
 * open id under EXTRA_OPEN_ID; one without it is a failed sign-in.
 */
public final class AccountAuthManager {
    public static final String EXTRA_OPEN_ID = "com.huawei.hms.account.OPEN_ID";

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        String openId = data == null ? null : data.getStringExtra(EXTRA_OPEN_ID);
        if (openId == null) {
            return new Task<>(null, new IllegalStateException("the sign-in result holds no account"));
        }
        return new Task<>(new AuthAccount(openId), null);
    }
}
