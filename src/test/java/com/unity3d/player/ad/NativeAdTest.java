/*
 * Starts SplashActivity under Robolectric with a native ad queued for the game's slot through
 * NativeAdLoader.serve, lets the main looper deliver the load, and checks what MNativeAd builds.
 * The checks cover the overlay's size and gravity, the template chosen for each creative type, a
 * download ad's elements and pages, failure reporting, the reload wait, and the emptying of the
 * container on close or dislike. MNativeAd's static fields outlive each activity. So newProcess
 * clears them before each test and again between the cases inside one test.
 */
package com.unity3d.player.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.unity3d.player.R;
import com.unity3d.player.SplashActivity;
import com.unity3d.player.utils.Contants;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The native ad overlay, shown by SplashActivity with the ads handed to the ad service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /** Media height on the default 320 x 470 px display: min(round(320 × 0.58), round(235 × 0.75)). */
    private static final int LANDSCAPE_MEDIA_HEIGHT = 176;
    private SplashActivity activity;

    /** MNativeAd keeps its instance and its wait for the process: each test starts as a new process. */
    @Before
    public void newProcess() {
        // Reflection reaches the private statics. Zeroing throttleStartTime removes any wait left
        // by an earlier load, so the next load goes ahead. Clearing the log makes log counts start
        // at zero for each case.
        setStatic("instance", null);
        setStatic("currentDislikeListener", null);
        setStatic("throttleStartTime", 0L);
        ShadowLog.clear();
    }

    private static void setStatic(String name, Object value) {
        try {
            // The fields are static, so the object passed to set is null. A renamed or missing
            // field fails the test as an AssertionError instead of being ignored.
            Field field = MNativeAd.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static NativeAd ad(int creativeType, int interactionType) {
        // The lambda serves as the ad's MediaContent, so every ad's media shows a red
        // ColorDrawable.
        return new NativeAd(creativeType, interactionType, "标题", "来源", "了解更多", () -> new ColorDrawable(Color.RED));
    }

    /** Starts SplashActivity with the ad served for the game's slot, and returns the shown ad view. */
    private View show(NativeAd ad) {
        // The ad must be served before the activity is built. loadAd removes it from the slot
        // inside its posted task, so each served ad is handed out only once.
        NativeAdLoader.serve(Contants.getHonor_NativeID(), ad);
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The loader answers on a task posted to the main looper, so the ad view exists only after
        // idling.
        idle();
        // getChildAt returns null when no ad view was added, as happens for creative type 4.
        return adContainer().getChildAt(0);
    }

    private ViewGroup adContainer() {
        // This reads MNativeAd's adFrameLayout field directly, which the test can do because it
        // shares MNativeAd's package.
        return MNativeAd.getInstance(activity).adFrameLayout;
    }

    private int overlays() {
        // This counts the views in the activity's content frame, so an extra overlay added by a
        // repeated show would raise the count.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsTheAdInATopCentredHalfWidthOverlayAndWaitsBeforeReloading() {
        View adView = show(ad(3, 1));

        FrameLayout overlay = MNativeAd.getInstance(activity).frameLayout;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlay.getLayoutParams();
        // The overlay must be half the display width, 160 px on the 320 px default display, and
        // centred at the top.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, params.width);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, params.gravity);
        assertSame(overlay, adContainer());
        assertEquals("标题", ((TextView) adView.findViewById(R.id.ad_title)).getText().toString());
        assertEquals(Color.RED, ((ColorDrawable) ((ImageView) adView.findViewById(R.id.ad_media)).getDrawable()).getColor());

        // A second call within the wait from Contants.getHonor_Native_Time, 30000 ms, must not add
        // another overlay, so the count stays at 1.
        MNativeAd.getInstance(activity).showNativeAd();
        idle();
        assertEquals(1, overlays());
    }

    @Test
    public void failedLoadReachesTheGameAndTheNextCallLoadsAgain() {
        int[] failures = {0};
        // Building without setup lets the callback be set before onCreate. The first load, with
        // nothing served, then fails with NO_AD, and that failure reaches the callback.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        activity = splash.get();
        MNativeAd.getInstance(activity).setLoginCallback(new MNativeAd.NativeCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void OnFailed() {
                failures[0]++;
            }
        });
        splash.setup();
        assertEquals(1, failures[0]);

        // A failed load does not start the wait, so this call loads at once. Creative type 2 gets
        // the image-only template.
        NativeAdLoader.serve(Contants.getHonor_NativeID(), ad(2, 1));
        MNativeAd.getInstance(activity).showNativeAd();
        idle();
        assertEquals(1, failures[0]);
        assertEquals(R.id.native_image_only_view, adContainer().getChildAt(0).getId());
    }

    @Test
    public void eachCreativeTypeBuildsItsTemplate() {
        // Creative type 6 with a video gets the medium template, with its media 176 px high.
        // VideoOperator.play reports start, play and end at once, and the test expects three log
        // entries under the NativeViewFactory tag.
        View medium = show(ad(6, 1).setVideo());
        assertEquals(R.id.native_medium_view, medium.getId());
        assertEquals(LANDSCAPE_MEDIA_HEIGHT, medium.findViewById(R.id.ad_media).getLayoutParams().height);
        assertEquals(3, ShadowLog.getLogsForTag("NativeViewFactory").size());

        // The static state is reset between cases, because the wait from the previous load would
        // otherwise block this one.
        newProcess();
        // Type 107 with interaction type 1 gets the small template, with its app detail row
        // hidden.
        View small = show(ad(107, 1));
        assertEquals(R.id.native_small_view, small.getId());
        assertEquals(View.GONE, small.findViewById(R.id.ad_app_detail_layout).getVisibility());

        newProcess();
        List<Image> images = Arrays.asList(new Image(new ColorDrawable(Color.RED)),
                new Image(new ColorDrawable(Color.GREEN)), new Image(new ColorDrawable(Color.BLUE)));
        // Type 8 with three images gets the three-image template. The third image must reach
        // image_view_3 as the same drawable object.
        View three = show(ad(8, 1).setImages(images));
        assertEquals(R.id.native_three_images, three.getId());
        assertSame(images.get(2).getDrawable(), ((ImageView) three.findViewById(R.id.image_view_3)).getDrawable());

        newProcess();
        // Type 106 with interaction type 1 gets the download-button template, but the button is
        // hidden and the call to action is shown instead.
        View download = show(ad(106, 1));
        assertEquals(R.id.native_app_download_button_view, download.getId());
        assertEquals(View.GONE, download.findViewById(R.id.app_download_btn).getVisibility());
        assertEquals(View.VISIBLE, download.findViewById(R.id.ad_call_to_action).getVisibility());
        assertEquals(LANDSCAPE_MEDIA_HEIGHT, download.findViewById(R.id.ad_media).getLayoutParams().height);

        newProcess();
        View imageOnly = show(ad(102, 1));
        assertEquals(R.id.native_image_only_view, imageOnly.getId());
        assertEquals(LANDSCAPE_MEDIA_HEIGHT, imageOnly.findViewById(R.id.ad_media).getLayoutParams().height);

        newProcess();
        // Type 4 is expected to get no template, so no view is added and show returns null.
        assertEquals(null, show(ad(4, 1)));
    }

    @Test
    public void downloadAdShowsItsSixElementsAndItsDownloadButton() {
        AppInfo app = new AppInfo("开发者", "2.1", "com.example.game", "https://ads.example/permission",
                "https://ads.example/privacy");
        // Creative type 7 with interaction type 2 is a download ad, and its app detail row must be
        // visible.
        View adView = show(ad(7, 2).setAppInfo(app, "https://ads.example/detail"));

        assertEquals(View.VISIBLE, adView.findViewById(R.id.ad_app_detail_layout).getVisibility());
        assertEquals("开发者", ((TextView) adView.findViewById(R.id.ad_app_developer)).getText().toString());
        assertEquals("版本:2.1", ((TextView) adView.findViewById(R.id.ad_app_version)).getText().toString());
        // The two arrays pair each link view with the address it must open, index by index. Each
        // getNextStartedActivity call consumes one started intent, so the clicks and checks must
        // alternate.
        int[] pages = {R.id.ad_privacy, R.id.ad_permission, R.id.ad_detail};
        String[] addresses = {"https://ads.example/privacy", "https://ads.example/permission", "https://ads.example/detail"};
        for (int i = 0; i < pages.length; i++) {
            adView.findViewById(pages[i]).performClick();
            assertEquals(Uri.parse(addresses[i]), shadowOf(activity).getNextStartedActivity().getData());
        }

        newProcess();
        // Type 103 as a download ad shows the AppDownloadButton instead of the call to action.
        // com.example.game has no launch intent in the test package manager, so refreshAppStatus
        // shows the install text.
        View withButton = show(ad(103, 2).setAppInfo(app, "https://ads.example/detail"));
        TextView button = withButton.findViewById(R.id.app_download_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("安装", button.getText().toString());
        assertEquals(View.GONE, withButton.findViewById(R.id.ad_call_to_action).getVisibility());
    }

    @Test
    public void closeOrDislikeEmptiesTheAdContainerAndRestartsTheWait() {
        View adView = show(ad(3, 1));
        // As if the ad had loaded 40 s ago, past Native_Time: only the close restarts the wait.
        setStatic("throttleStartTime", System.currentTimeMillis() - 40000);

        // The close button must remove the ad view from the container.
        adView.findViewById(R.id.close_btn).performClick();
        assertEquals(0, adContainer().getChildCount());

        // If the close had not restarted the wait, the 40 s old load time would let this call load
        // again. The overlay count must still be 1.
        MNativeAd.getInstance(activity).showNativeAd();
        idle();
        assertEquals(1, overlays());

        newProcess();
        NativeAd disliked = ad(6, 1);
        show(disliked);
        // dislikeAd calls the DislikeAdListener that MNativeAd set on the ad, and this must also
        // empty the container.
        disliked.dislikeAd();
        assertEquals(0, adContainer().getChildCount());
    }
}
