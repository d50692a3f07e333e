package com.huawei.hms.support.account.request;

/**
 * Stand-in for the HMS sign-in parameters; the stand-in's sign-in asks for no scopes.
 */
public class AccountAuthParams {
    /** The sign-in parameters of a game. */
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
