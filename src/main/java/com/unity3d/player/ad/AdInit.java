package com.unity3d.player.ad;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;

/**
 * Starts the game service and the HMS sign-in for the launch screen, and reports their outcome
 * through LoginCallback.
 */
public class AdInit {

    private static final String TAG = "AdInit";
    /** Request code of the sign-in intent, LoadSoActivity's SIGN_IN_INTENT. */
    private static final int SIGN_IN_INTENT = 3000;
    private static AdInit instance;
    private Activity activity;
    private LoginCallback loginCallback;

    public interface LoginCallback {
        void onSuccess();

        void onExit();
    }

    /**
     * One instance for the process, pointed at the activity that asks for it, which starts the
     * sign-in and receives its result.
     */
    public static AdInit getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdInit();
        }
        instance.activity = activity;
        return instance;
    }

    public void setLoginCallback(LoginCallback callback) {
        this.loginCallback = callback;
    }

    /**
     * Initialises the game service, whose anti-addiction exit reaches LoginCallback.onExit, and
     * starts the sign-in.
     */
    public void init() {
        JosApps.getJosAppsClient(activity).init(new AppParams(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME,
                new AntiAddictionCallback() {
                    @Override
                    public void onExit() {
                        loginCallback.onExit();
                    }
                }));
        signIn();
    }

    private void signIn() {
        Intent intent = AccountAuthManager.getService(activity, AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .getSignInIntent();
        activity.startActivityForResult(intent, SIGN_IN_INTENT);
    }

    /**
     * A sign-in result with an account reports success; any other result starts the sign-in again.
     * Other request codes are not the sign-in's and are left alone.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != SIGN_IN_INTENT) {
            return;
        }
        Task<AuthAccount> task = AccountAuthManager.parseAuthResultFromIntent(data);
        if (task.isSuccessful()) {
            Log.d(TAG, "sign-in succeeded: " + task.getResult().getOpenId());
            loginCallback.onSuccess();
        } else {
            Log.w(TAG, "sign-in failed (" + resultCode + "), starting it again", task.getException());
            signIn();
        }
    }
}
