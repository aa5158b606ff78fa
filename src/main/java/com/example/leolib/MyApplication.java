package com.example.leolib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication implements LifecycleObserver {
    final Handler handler = new Handler(Looper.getMainLooper());
    private static final String UNITY_ACTIVITY = "com.unity3d.player.UnityPlayerActivity";
    private View overlayView;
    static Activity currentActivity;
    ENetworkName networkName = ENetworkName.None;

    private void addOverlayToAppLovinAd(Activity activity) {
        try {
            // Inflate the overlay layout for this activity, or reuse its own
            if (overlayView == null || overlayView.getContext() != activity) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                overlayView = inflater.inflate(R.layout.x_overlay_layout, null);
            }

            // If it already has a parent, remove it first
            if (overlayView.getParent() != null) {
                ((ViewGroup) overlayView.getParent()).removeView(overlayView);
            }

            // Setup layout params
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );

            overlayView.setLayoutParams(params);

            // Add to current window's content view
            ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.addView(overlayView);

            Log.d("MyApplication___", "Overlay added successfully");

        } catch (Exception e) {
            Log.e("MyApplication___", "Error adding overlay: " + e.getMessage(), e);
        }
    }

    LinearLayout close_top_left, close_top_right, close_bottom_right, close_top_center;

    final void addOverlayX(Activity activity) {
        // Ensure we are on the main (UI) thread
        try {

            activity.runOnUiThread(() -> {
                // Inflate the overlay layout for this activity, or reuse its own
                if (overlayView == null || overlayView.getContext() != activity) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    overlayView = inflater.inflate(R.layout.x_overlay_layout, null);
                }

                // If it already has a parent, remove it first
                if (overlayView.getParent() != null) {
                    ((ViewGroup) overlayView.getParent()).removeView(overlayView);
                }

                // Setup layout params
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                // Bind views
                close_top_left = overlayView.findViewById(R.id.close_top_left);
                close_top_right = overlayView.findViewById(R.id.close_top_right);
                close_bottom_right = overlayView.findViewById(R.id.close_bottom_right);
                close_top_center = overlayView.findViewById(R.id.close_top_center);

                // Hide all initially
                close_top_left.setVisibility(View.GONE);
                close_top_right.setVisibility(View.GONE);
                close_bottom_right.setVisibility(View.GONE);
                close_top_center.setVisibility(View.GONE);

                // Show top_left while an app open ad is showing
                if (AndroidXOnActivity.isXOnAOA()) {
                    close_top_left.setVisibility(View.VISIBLE);
                } else {
                    // Show bottom_right for AppLovin, otherwise top_center
                    if (networkName == ENetworkName.Applovin) {
                        close_bottom_right.setVisibility(View.VISIBLE);
                    } else {
                        close_top_center.setVisibility(View.VISIBLE);
                    }


                    AndroidXOnActivity.setXOnInter(false);
                    AndroidXOnActivity.setXOnReward(false);


                }


                overlayView.setLayoutParams(params);

                // Add to current window's content view
                ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                contentView.addView(overlayView);

                Log.d("MyApplication___", "Overlay added successfully");
            });
        } catch (Exception e) {
            Log.e("MyApplication___", "Error adding overlay: " + e.getMessage(), e);
        }
    }

    final void removeOverlay(Activity activity) {
        try {
            if (overlayView == null) return;

            activity.runOnUiThread(() -> {
                if (overlayView != null && overlayView.getParent() != null) {
                    ((ViewGroup) overlayView.getParent()).removeView(overlayView);
                    Log.d("MyApplication___", "Overlay removed");
                }
            });
        } catch (Exception e) {
            Log.e("MyApplication___", "Error removing overlay: " + e.getMessage(), e);
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackgrounded() {
        Log.d("MyApplication___", "onAppBackgrounded");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForegrounded() {
        Log.d("MyApplication___", "onAppForegrounded");
    }


    Runnable runableCloseX;

    void showCloseCenter() {
        close_top_center.setVisibility(View.VISIBLE);
        runableCloseX = new Runnable() {
            @Override
            public void run() {
                if (currentActivity != null)
                    removeOverlay(currentActivity);
            }
        };
        handler.postDelayed(runableCloseX, 10000);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
                String name = activity.getClass().getName();
                // Detect the ad network from the activity class name
                networkName = ENetworkName.None;
                if (name.contains("applovin")) {
                    networkName = ENetworkName.Applovin;
                }
                if (name.contains("google")) {
                    networkName = ENetworkName.Google;
                }
                Log.d("MyApplication___", "Activity resumed: " + name);
                if (!name.equals(UNITY_ACTIVITY)) {
                    Log.d("MyApplication___", "AppLovin fullscreen detected, adding overlay "
                            + AndroidXOnActivity.isXOnInter() + "||" + AndroidXOnActivity.isXOnReward());
                    if (AndroidXOnActivity.isXOnInter() || AndroidXOnActivity.isXOnReward() || AndroidXOnActivity.isXOnAOA()) {
                        handler.postDelayed(() -> addOverlayX(activity), 500);
                    }
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                if (!activity.getClass().getName().equals(UNITY_ACTIVITY)) {
                    removeOverlay(activity);
                }
                if (overlayView != null && overlayView.getContext() == activity) {
                    overlayView = null;
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

                if (!activity.getClass().getName().equals(UNITY_ACTIVITY)) {
                    removeOverlay(activity);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Put back the overlay that this activity's pause removed
                if (overlayView != null && overlayView.getParent() == null && overlayView.getContext() == activity) {
                    ((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlayView);
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {


            }

        });
    }
}
