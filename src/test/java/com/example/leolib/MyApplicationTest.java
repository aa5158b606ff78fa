/*
 * Checks MyApplication's activity tracking, through its log tag and the current-activity getter,
 * and its close-corner overlay on full-screen ad activities. The corner depends on the activity
 * class and on the flag set before it opens. AppLovin's activity gets bottom right. AdActivity
 * gets top left under the AOA flag and top center under the reward flag. Unity's activity, or an
 * ad activity with no flag set, gets none. The Host rule opens every activity and afterwards
 * destroys them and clears the flags, so no test starts with another's state.
 */
package com.example.leolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.google.android.gms.ads.AdActivity;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Rule
    public final Host host = new Host();

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("MyApplication___").stream().anyMatch(log -> log.msg.equals(message));
    }

    /**
     * Ids are checked in a fixed order, so the returned list equals an expected list only when
     * that list uses the same order.
     */
    private static List<Integer> shownCorners(Activity activity) {
        List<Integer> shown = new ArrayList<>();
        for (int id : new int[]{R.id.close_top_left, R.id.close_top_right, R.id.close_bottom_right, R.id.close_top_center}) {
            View corner = activity.findViewById(id);
            if (corner != null && corner.getVisibility() == View.VISIBLE) {
                shown.add(id);
            }
        }
        return shown;
    }

    @Test
    public void appStartTracksForegroundAndCurrentActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        ActivityController<UnityPlayerActivity> unity = host.open(UnityPlayerActivity.class);
        assertSame(unity.get(), MyApplication.getCurrentActivity());
        assertTrue(logged("onAppForegrounded"));
        // No background message while the activity is still resumed.
        assertFalse(logged("onAppBackgrounded"));

        unity.pause().stop().destroy();
        // The backgrounded message comes only after a delay, so the checks below need the looper
        // advanced first.
        Host.idle(1000);
        assertTrue(logged("onAppBackgrounded"));
        assertNull(MyApplication.getCurrentActivity());
    }

    @Test
    public void appLovinAdGetsBottomRightCloseAfterDelayWhileResumed() {
        host.open(UnityPlayerActivity.class);
        AndroidXOnActivity.setXOnInter(true);
        AndroidXOnActivity.setXOnReward(true);
        ActivityController<AppLovinFullscreenActivity> ad = host.open(AppLovinFullscreenActivity.class);
        Host.idle(400);
        // At 400 ms the delay has not run out; the corner shows only once 500 ms have passed since
        // the activity resumed.
        assertEquals(Collections.emptyList(), shownCorners(ad.get()));

        Host.idle(100);
        assertEquals(Arrays.asList(R.id.close_bottom_right), shownCorners(ad.get()));
        // Showing the corner clears both the inter and reward flags set above.
        assertFalse(AndroidXOnActivity.isXOnInter());
        assertFalse(AndroidXOnActivity.isXOnReward());

        ad.pause();
        assertEquals(Collections.emptyList(), shownCorners(ad.get()));
        // After resume the corner is back at once, with no new 500 ms wait.
        ad.resume();
        assertEquals(Arrays.asList(R.id.close_bottom_right), shownCorners(ad.get()));
        ad.pause().stop().destroy();
    }

    @Test
    public void closeCornerFollowsAdKind() {
        AndroidXOnActivity.setXOnAOA(true);
        Activity appOpen = host.open(AdActivity.class).get();
        Host.idle(500);
        assertEquals(Arrays.asList(R.id.close_top_left), shownCorners(appOpen));
        // Unlike the other flags, AOA stays set after its corner shows.
        assertTrue(AndroidXOnActivity.isXOnAOA());

        // Cleared by hand so the second AdActivity sees only the reward flag.
        AndroidXOnActivity.setXOnAOA(false);
        AndroidXOnActivity.setXOnReward(true);
        Activity google = host.open(AdActivity.class).get();
        Host.idle(500);
        assertEquals(Arrays.asList(R.id.close_top_center), shownCorners(google));
        assertFalse(AndroidXOnActivity.isXOnReward());
    }

    @Test
    public void noCloseOverUnityOrWithoutFlag() {
        AndroidXOnActivity.setXOnInter(true);
        Activity unity = host.open(UnityPlayerActivity.class).get();
        Host.idle(500);
        // Unity's activity gets no corner even with the flag set, and the flag is left untouched.
        assertEquals(Collections.emptyList(), shownCorners(unity));
        assertTrue(AndroidXOnActivity.isXOnInter());

        AndroidXOnActivity.setXOnInter(false);
        Activity ad = host.open(AppLovinFullscreenActivity.class).get();
        Host.idle(500);
        assertEquals(Collections.emptyList(), shownCorners(ad));
    }
}
