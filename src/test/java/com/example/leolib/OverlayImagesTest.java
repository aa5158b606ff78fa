/*
 * Checks the win, lose and X overlays' layout on a resumed Unity activity. Initialize builds each
 * view hidden at (0, 0) with a default size in dp, turned into pixels by the display density and
 * truncated to int. Show with two arguments moves a view and keeps its current size, while show
 * with four arguments also sets the size in pixels. Hide sets GONE and keeps the margins, and
 * destroy detaches the overlay. The X image's delayed resize takes effect only after 500 ms of
 * looper time.
 */
package com.example.leolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OverlayImagesTest {
    @Rule
    public final Host host = new Host();
    private Activity unity;
    private float density;

    @Before
    public void openUnity() {
        unity = host.open(UnityPlayerActivity.class).get();
        // Read from the activity's resources so the expected pixel sizes follow the emulated
        // screen.
        density = unity.getResources().getDisplayMetrics().density;
    }

    /** The overlay that initialize added last over the decor view. */
    private ViewGroup overlay() {
        ViewGroup decor = (ViewGroup) unity.getWindow().getDecorView();
        return (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
    }

    private static void assertPlaced(View view, int visibility, int left, int top, int width, int height) {
        // The cast requires the views to carry FrameLayout layout params; margins give the
        // position and width and height the size, all in pixels.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(visibility, view.getVisibility());
        assertEquals(left, params.leftMargin);
        assertEquals(top, params.topMargin);
        assertEquals(width, params.width);
        assertEquals(height, params.height);
    }

    @Test
    public void winImageShowsMovesSizesAndGoes() {
        AndroidWinImage.initialize(unity);
        ViewGroup overlay = overlay();
        View band = overlay.getChildAt(0);
        ImageView win = (ImageView) overlay.getChildAt(1);
        assertEquals(R.drawable.win, shadowOf(win.getDrawable()).getCreatedFromResId());
        // The int cast truncates: at a density of 2.625, 300 dp gives 787.5 and so 787 px.
        int width = (int) (300 * density), height = (int) (250 * density);
        assertPlaced(win, View.GONE, 0, 0, width, height);
        // The band spans the full width and takes the image's height.
        assertPlaced(band, View.GONE, 0, 0, FrameLayout.LayoutParams.MATCH_PARENT, height);

        AndroidWinImage.showImageWin(10, 20);
        assertPlaced(win, View.VISIBLE, 10, 20, width, height);
        AndroidWinImage.showImageWin(30, 40, 120, 100);
        assertPlaced(win, View.VISIBLE, 30, 40, 120, 100);
        AndroidWinImage.hideImageWin();
        assertEquals(View.GONE, win.getVisibility());

        AndroidWinImage.showBlack(0, 5, 200, 60);
        assertPlaced(band, View.VISIBLE, 0, 5, 200, 60);
        AndroidWinImage.hideBlack();
        assertEquals(View.GONE, band.getVisibility());

        AndroidWinImage.destroy();
        assertNull(overlay.getParent());
    }

    @Test
    public void loseImageShowsMovesSizesAndGoes() {
        AndroidLoseImage.initialize(unity);
        ViewGroup overlay = overlay();
        View band = overlay.getChildAt(0);
        ImageView lose = (ImageView) overlay.getChildAt(1);
        assertEquals(R.drawable.lose, shadowOf(lose.getDrawable()).getCreatedFromResId());
        assertPlaced(lose, View.GONE, 0, 0, (int) (300 * density), (int) (250 * density));

        AndroidLoseImage.showImageLose(30, 40, 120, 100);
        // The two-argument call keeps the 120 x 100 set just before, so size persists across
        // moves.
        AndroidLoseImage.showImageLose(10, 20);
        assertPlaced(lose, View.VISIBLE, 10, 20, 120, 100);
        AndroidLoseImage.hideImageLose();
        assertEquals(View.GONE, lose.getVisibility());

        AndroidLoseImage.showBlack(0, 5, 200, 60);
        assertPlaced(band, View.VISIBLE, 0, 5, 200, 60);
        AndroidLoseImage.hideBlack();
        assertEquals(View.GONE, band.getVisibility());

        AndroidLoseImage.destroy();
        assertNull(overlay.getParent());
    }

    @Test
    public void xImageShowsHidesAndResizesAfterDelay() {
        AndroidXView.initialize(unity);
        // The X overlay holds a single image at index 0, with no band.
        ImageView x = (ImageView) overlay().getChildAt(0);
        assertEquals(R.drawable.btn_x, shadowOf(x.getDrawable()).getCreatedFromResId());
        int size = (int) (30 * density);
        assertPlaced(x, View.GONE, 0, 0, size, size);

        AndroidXView.showImage(10, 20);
        assertPlaced(x, View.VISIBLE, 10, 20, size, size);
        AndroidXView.hideImage();
        assertEquals(View.GONE, x.getVisibility());

        AndroidXView.createImageDelay(80, 60);
        Host.idle(499);
        // Still the old size and the position from the earlier show, since hide left the margins
        // in place.
        assertPlaced(x, View.GONE, 10, 20, size, size);
        Host.idle(1);
        AndroidXView.showImage(5, 6);
        // With the full 500 ms passed, the next show uses the 80 x 60 size.
        assertPlaced(x, View.VISIBLE, 5, 6, 80, 60);
    }
}
