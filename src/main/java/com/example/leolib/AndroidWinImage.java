/*
 * Lays a "win" picture and a black strip over the activity window and lets callers place, size,
 * reveal and hide them in pixel units. initialize keeps the activity in a static field and, on the
 * UI thread, creates a full-screen container, puts the strip and then the picture in it, both
 * hidden, and attaches it to the decor view. Every later call checks that its view exists, then
 * posts the change to the UI thread; destroy takes the container out of the window.
 */
package com.example.leolib;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AndroidWinImage {
    private static ImageView imageViewWin;
    /**
     * Left package-private while the other fields are private, so code elsewhere in this package
     * can use the strip.
     */
    static FrameLayout layoutBlack;
    private static FrameLayout overlayContainer;
    private static Activity activity;

    /**
     * All four values are pixels; width and height overwrite the screen-wide strip sized to the
     * picture's height.
     */
    public static void showBlack(final int leftMargin, final int topMargin, final int width, final int height) {
        if (activity != null && layoutBlack != null) {
            activity.runOnUiThread(() -> {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutBlack.getLayoutParams();
                params.leftMargin = leftMargin;
                params.topMargin = topMargin;
                params.width = width;
                params.height = height;
                layoutBlack.setLayoutParams(params);
                layoutBlack.setVisibility(View.VISIBLE);
            });
        }
    }

    public static void hideBlack() {
        if (activity != null && layoutBlack != null) {
            activity.runOnUiThread(() -> layoutBlack.setVisibility(View.GONE));
        }
    }

    public static void initialize(final Activity activity) {
        AndroidWinImage.activity = activity;
        // The views are built inside this runnable, so until it runs every show and hide call sees
        // null views and returns without effect. Calling initialize again stacks a second overlay
        // and leaves the fields on the newest one.
        activity.runOnUiThread(() -> {
            DisplayMetrics metrics = AndroidWinImage.activity.getResources().getDisplayMetrics();

            ViewGroup rootView = (ViewGroup) AndroidWinImage.activity.getWindow().getDecorView();

            overlayContainer = new FrameLayout(AndroidWinImage.activity);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            overlayContainer.setLayoutParams(containerParams);

            // Fixed 300 by 250 dp cast down to int pixels; density 2.0 gives 600 by 500, density
            // 1.5 gives 450 by 375.
            int imgWidth = (int) (300 * metrics.density);
            int imgHeight = (int) (250 * metrics.density);

            imageViewWin = new ImageView(AndroidWinImage.activity);
            // The picture is resolved by the drawable name "win" at run time; getIdentifier yields
            // 0 when no such resource exists.
            imageViewWin.setImageResource(AndroidWinImage.activity.getResources().getIdentifier(
                    "win",
                    "drawable",
                    AndroidWinImage.activity.getPackageName()
            ));
            imageViewWin.setVisibility(View.GONE);

            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
            imageParams.gravity = Gravity.TOP | Gravity.LEFT;
            FrameLayout.LayoutParams blackParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    imgHeight
            );
            blackParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutBlack = new FrameLayout(AndroidWinImage.activity);
            layoutBlack.setBackgroundColor(Color.BLACK);

            // The strip goes in first, so FrameLayout draws the picture on top of it.
            overlayContainer.addView(layoutBlack, blackParams);
            overlayContainer.addView(imageViewWin, imageParams);
            layoutBlack.setVisibility(View.GONE);
            rootView.addView(overlayContainer);
        });
    }

    public static void destroy() {
        if (activity != null && overlayContainer != null) {
            activity.runOnUiThread(() -> {
                ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
                // The fields are not cleared here, so calls after destroy still reach views that
                // are no longer attached.
                rootView.removeView(overlayContainer);
            });
        }
    }

    /**
     * Moves the picture and leaves its size as last set, by initialize or the four-argument form.
     */
    public static void showImageWin(final int leftMargin, final int topMargin) {
        if (activity != null && imageViewWin != null) {
            activity.runOnUiThread(() -> {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageViewWin.getLayoutParams();
                params.leftMargin = leftMargin;
                params.topMargin = topMargin;
                imageViewWin.setLayoutParams(params);
                imageViewWin.setVisibility(View.VISIBLE);
            });
        }
    }

    public static void showImageWin(final int leftMargin, final int topMargin, final int width, final int height) {
        if (activity != null && imageViewWin != null) {
            activity.runOnUiThread(() -> {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageViewWin.getLayoutParams();
                params.leftMargin = leftMargin;
                params.topMargin = topMargin;
                params.width = width;
                params.height = height;
                imageViewWin.setLayoutParams(params);
                imageViewWin.setVisibility(View.VISIBLE);
            });
        }
    }

    public static void hideImageWin() {
        if (activity != null && imageViewWin != null) {
            activity.runOnUiThread(() -> imageViewWin.setVisibility(View.GONE));
        }
    }
}
