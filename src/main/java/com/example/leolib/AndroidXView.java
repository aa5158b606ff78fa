/*
 * Shows a small "btn_x" picture over the activity window, placed by pixel margins, and lets
 * callers resize it after a fixed delay. initialize builds a full-screen container in the decor
 * view holding the hidden picture; showImage and hideImage post their changes to the UI thread,
 * while createImageDelay goes through a main-looper handler. The size lives in two static fields
 * that initialize and each delayed resize overwrite.
 */
package com.example.leolib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AndroidXView {
    private static ImageView imageView;
    private static FrameLayout overlayContainer;
    private static Activity activity;
    /**
     * Bound to the main looper, so the delayed resize runs on the UI thread even when called from
     * another thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Current size in pixels, shared by initialize and createImageDelay.
     */
    private static int buttonWidthPx, buttonHeightPx;

    /**
     * Must run before showImage, hideImage or the delayed resize, which do nothing while the views
     * are null. Sets the starting 30 dp size. Calling it twice stacks a second overlay.
     */
    public static void initialize(final Activity activity) {
        AndroidXView.activity = activity;
        activity.runOnUiThread(() -> {
            DisplayMetrics metrics = AndroidXView.activity.getResources().getDisplayMetrics();
            // 30 dp truncated to pixels: at density 3.0 that is 90 by 90 px.
            buttonWidthPx = (int) (30 * metrics.density);
            buttonHeightPx = (int) (30 * metrics.density);

            ViewGroup rootView = (ViewGroup) AndroidXView.activity.getWindow().getDecorView();

            overlayContainer = new FrameLayout(AndroidXView.activity);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            overlayContainer.setLayoutParams(containerParams);

            imageView = new ImageView(AndroidXView.activity);
            imageView.setImageResource(AndroidXView.activity.getResources().getIdentifier(
                    "btn_x",
                    "drawable",
                    AndroidXView.activity.getPackageName()
            ));
            imageView.setVisibility(View.GONE);

            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(buttonWidthPx, buttonHeightPx);
            imageParams.gravity = Gravity.TOP | Gravity.LEFT;

            overlayContainer.addView(imageView, imageParams);
            rootView.addView(overlayContainer);
        });
    }

    /**
     * After 500 ms, sizes the image to width by height pixels; showImage keeps that size.
     */
    public static void createImageDelay(final int width, final int height) {
        // Each call posts its own runnable and none are cancelled, so two calls within 500 ms both
        // apply in posting order and the later size stays.
        handler.postDelayed(() -> {
            buttonWidthPx = width;
            buttonHeightPx = height;
            // While the views are null only the two fields change, and initialize's runnable, when
            // it later runs, resets them to 30 dp, so such a resize leaves no lasting effect.
            if (activity != null && imageView != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                params.width = buttonWidthPx;
                params.height = buttonHeightPx;
                imageView.setLayoutParams(params);
            }
        }, 500);
    }

    /**
     * Only moves the image; its size stays at the one set last, by initialize or createImageDelay.
     */
    public static void showImage(final int leftMargin, final int topMargin) {
        if (activity != null && imageView != null) {
            activity.runOnUiThread(() -> {
                FrameLayout.LayoutParams params =
                        (FrameLayout.LayoutParams) imageView.getLayoutParams();
                params.leftMargin = leftMargin;
                params.topMargin = topMargin;
                imageView.setLayoutParams(params);
                imageView.setVisibility(View.VISIBLE);
            });
        }
    }

    public static void hideImage() {
        if (activity != null && imageView != null) {
            activity.runOnUiThread(() -> {
                // GONE rather than INVISIBLE, so the hidden picture takes no space in the
                // container.
                imageView.setVisibility(View.GONE);
            });
        }
    }
}
