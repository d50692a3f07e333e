/*
 * Drives LoadSoActivity under Robolectric from its launch intent and answers each HMS sign-in it
 * starts with a chosen result code and intent. The tests then check what follows: the age logo, a
 * toast and ads initialisation on success, a move to SplashActivity after 3000 ms, a fresh sign-in
 * after a failure, a privacy dialog after a cancel, and a process exit from that dialog or from
 * the game service. The helpers share state only through the activity's shadow. Each call of
 * answerSignIn or signInStarted removes one entry from its queue of started-for-result intents.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.unity3d.player.privacyview.PrivacyDialog;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The launch screen, started as the app starts, with the sign-in intent answered as the service
 * would answer it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadSoActivityTest {

    /** Starts the launcher activity that the manifest names. */
    private static LoadSoActivity start() {
        // Resolving the manifest's launcher first makes every test fail if LoadSoActivity stops
        // being the launch activity. setup() then runs the activity through create, start and
        // resume with that intent, so the first sign-in has already been started when the activity
        // is returned.
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoadSoActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LoadSoActivity.class, launch).setup().get();
    }

    /** Answers the sign-in that the activity started last, and fails when it started none. */
    private static void answerSignIn(Activity activity, int resultCode, Intent data) {
        // Taking the next started-for-result intent removes it from the shadow's queue. When none
        // is pending, signIn is null and the next line throws, which fails the test. Request code
        // 3000 is AdInit's SIGN_IN_INTENT.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AccountAuthService.ACTION_SIGN_IN, signIn.intent.getAction());
        assertEquals(3000, signIn.requestCode);
        // receiveResult hands the result to the activity's onActivityResult. Idling the main
        // looper then runs whatever was posted in reaction, such as a toast, a dialog or a delayed
        // move.
        shadowOf(activity).receiveResult(signIn.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean signInStarted(Activity activity) {
        // This also consumes the queue entry, so a second call only sees a sign-in started after
        // the first call.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        return next != null && AccountAuthService.ACTION_SIGN_IN.equals(next.intent.getAction());
    }

    /** Runs the action and tells whether it ended the process with status 0. */
    private static boolean endsProcess(Runnable action) {
        // checkPermission allows everything, so installing this manager and removing it later are
        // not refused. checkExit turns System.exit into a SecurityException whose message carries
        // the status, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            // Any other exit status, or a SecurityException with some other message, counts as not
            // ending with status 0.
            return "exit 0".equals(e.getMessage());
        } finally {
            // Removing the manager in finally means a failing action cannot leave exits blocked
            // for later tests.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void launchScreenShowsTheAgeLogoAndStartsSignIn() {
        LoadSoActivity activity = start();

        ImageView logo = activity.findViewById(R.id.LoadSo_age_img);
        assertEquals(R.drawable.twelve_age, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertTrue(signInStarted(activity));
    }

    @Test
    public void signInSuccessInitialisesAdsAndMovesOnAfterThreeSeconds() {
        LoadSoActivity activity = start();

        // An intent carrying an open id answers the sign-in as successful.
        answerSignIn(activity, Activity.RESULT_OK, new Intent().putExtra(AccountAuthManager.EXTRA_OPEN_ID, "player-1"));

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(HwAds.isInitialized(activity));
        // The move happens at exactly 3000 ms. At 2999 ms the activity is still running; one more
        // millisecond starts SplashActivity and finishes this activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedSignInStartsAgain() {
        LoadSoActivity activity = start();

        // RESULT_OK without an open id is expected to count as a failure. So a new sign-in must be
        // pending, and the activity stays open.
        answerSignIn(activity, Activity.RESULT_OK, new Intent());

        assertTrue(signInStarted(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelledSignInShowsPrivacyDialogWhoseEnterSignsInAgainAndExitEnds() {
        LoadSoActivity activity = start();

        // A cancel, unlike a failure, shows the dialog instead of signing in again at once.
        answerSignIn(activity, Activity.RESULT_CANCELED, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        int displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The dialog must be half the display width, which is 160 px on the 320 px default
        // display.
        assertEquals(displayWidth / 2, dialog.getWindow().getAttributes().width);
        assertFalse(signInStarted(activity));

        // btn_enter is expected to dismiss the dialog and start a new sign-in. answerSignIn then
        // cancels that sign-in to get a second dialog.
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());
        answerSignIn(activity, Activity.RESULT_CANCELED, null);

        Dialog second = ShadowDialog.getLatestDialog();
        // btn_exit must end the process with status 0 and also dismiss its dialog.
        assertTrue(endsProcess(() -> second.findViewById(R.id.btn_exit).performClick()));
        assertFalse(second.isShowing());
    }

    @Test
    public void exitReportedByTheGameServiceFinishesAndEnds() {
        LoadSoActivity activity = start();

        // An exit reported by the game service is expected to end the process with status 0 and
        // also finish the activity.
        assertTrue(endsProcess(JosAppsClient::reportExit));
        assertTrue(activity.isFinishing());
    }
}
