package com.huawei.hms.support.account.service;

import android.content.Intent;

/**
 * Stand-in for the HMS sign-in service. No sign-in screen exists here: whoever answers the sign-in
 * intent (a run or test) returns the result, see AccountAuthManager.
 */
public class AccountAuthService {
    /** Action of the sign-in intent. */
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
