/*
 * Drives one Unity activity through the overlay classes and then an ad activity, printing layout,
 * visibility and close corners after each step. The order of steps matters. The lifecycle provider
 * comes before any activity. Each print reads the overlay most recently added to the decor view,
 * so it must follow the matching initialize. Main-looper time is advanced with idle wherever
 * delayed work has been posted.
 */
package com.example.leolib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the app under Robolectric as Android would (MyApplication from the manifest, the
 * lifecycle provider, Unity's activity launched), then makes the calls that the game's scripts make
 * and prints what shows. It is no test; README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // Set up before any activity starts, so ProcessLifecycleOwner sees Unity's activity start
        // and the foregrounded message reaches the log printed below.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // setup() carries the activity through create, start and resume, so it is the current,
        // resumed activity when the overlays are added to it.
        ActivityController<UnityPlayerActivity> unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", current activity: " + MyApplication.getCurrentActivity().getClass().getName());
        printLog();

        AndroidWinImage.initialize(unity.get());
        // The two-argument form only moves the image; its size stays what initialize gave it, 300
        // x 250 dp in pixels.
        AndroidWinImage.showImageWin(40, 80);
        printOverlay("win after showImageWin(40, 80)", unity.get());
        AndroidWinImage.showImageWin(10, 20, 320, 240);
        AndroidWinImage.showBlack(0, 0, 1080, 300);
        printOverlay("win after showImageWin(10, 20, 320, 240) and showBlack(0, 0, 1080, 300)", unity.get());
        AndroidWinImage.hideImageWin();
        AndroidWinImage.hideBlack();
        printOverlay("win after hideImageWin() and hideBlack()", unity.get());
        AndroidWinImage.destroy();

        AndroidLoseImage.initialize(unity.get());
        AndroidLoseImage.showImageLose(50, 60, 300, 200);
        printOverlay("lose after showImageLose(50, 60, 300, 200)", unity.get());
        AndroidLoseImage.destroy();

        AndroidXView.initialize(unity.get());
        AndroidXView.showImage(900, 30);
        printX("X after showImage(900, 30)", unity.get());
        // The new size is applied through the main looper after a delay; at 499 ms it has not yet
        // taken effect, so 500 ms of idle is the least that lets it apply.
        AndroidXView.createImageDelay(96, 96);
        idle(500);
        printX("X 500 ms after createImageDelay(96, 96)", unity.get());
        AndroidXView.hideImage();
        printX("X after hideImage()", unity.get());

        // The flag must be set before the ad activity opens; about 500 ms after the activity
        // resumes, a bottom-right close corner appears and the flag is cleared, which the next
        // prints show.
        AndroidXOnActivity.setXOnInter(true);
        ActivityController<AppLovinFullscreenActivity> ad = Robolectric.buildActivity(AppLovinFullscreenActivity.class).setup();
        idle(500);
        printCorners("AppLovin ad, 500 ms after it opened", ad.get());
        System.out.println("inter flag after the overlay: " + AndroidXOnActivity.isXOnInter());
        // Pausing hides the corner again; a later resume would show it at once, without a new
        // delay.
        ad.pause();
        printCorners("AppLovin ad after it paused", ad.get());
        ad.stop().destroy();

        // The backgrounded message arrives only after a delay once the last activity stops, so
        // 1000 ms of idle lets it reach the log; the current activity then reads null.
        unity.pause().stop().destroy();
        idle(1000);
        printLog();
        System.out.println("current activity after Unity's is destroyed: " + MyApplication.getCurrentActivity());
    }

    /**
     * Advances the main looper's clock by the given time, running each posted task that falls due
     * within it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Clears after printing, so each call prints only the messages logged since the previous one.
     */
    private static void printLog() {
        ShadowLog.getLogsForTag("MyApplication___").forEach(log -> System.out.println("  log: " + log.msg));
        ShadowLog.clear();
    }

    /** The overlay that an initialize call added last over the decor view. */
    private static ViewGroup lastOverlay(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
    }

    private static void printOverlay(String title, Activity activity) {
        ViewGroup overlay = lastOverlay(activity);
        System.out.println(title + ":");
        System.out.println("  black band " + describe(overlay.getChildAt(0)));
        System.out.println("  image " + describe(overlay.getChildAt(1)));
    }

    private static void printX(String title, Activity activity) {
        System.out.println(title + ": image " + describe(lastOverlay(activity).getChildAt(0)));
    }

    /**
     * Width and height are raw layout values, so the band's MATCH_PARENT width prints as -1 until
     * showBlack gives it a pixel width.
     */
    private static String describe(View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return (view.getVisibility() == View.VISIBLE ? "shown" : "hidden") + " at (" + params.leftMargin + ", "
                + params.topMargin + ") px, size " + params.width + " x " + params.height + " px";
    }

    private static void printCorners(String title, Activity activity) {
        StringBuilder shown = new StringBuilder();
        // Ids the activity does not contain give null from findViewById and are skipped, like
        // hidden corners.
        for (int id : new int[]{R.id.close_top_left, R.id.close_top_right, R.id.close_bottom_right, R.id.close_top_center}) {
            View corner = activity.findViewById(id);
            if (corner != null && corner.getVisibility() == View.VISIBLE) {
                shown.append(' ').append(activity.getResources().getResourceEntryName(id));
            }
        }
        // Prints " none" rather than an empty list when no corner is visible.
        System.out.println(title + ", close corners shown:" + (shown.length() == 0 ? " none" : shown));
    }
}
