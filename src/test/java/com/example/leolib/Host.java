package com.example.leolib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the host's part around each test: creates the lifecycle provider as Android does at start,
 * and at the end pauses, stops and destroys each activity that is still alive and clears the
 * game's flags, since ProcessLifecycleOwner and the flags outlive the test's Application.
 */
class Host extends ExternalResource {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Override
    protected void before() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    <T extends Activity> ActivityController<T> open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        opened.add(controller);
        return controller;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle(1000);
        AndroidXOnActivity.setXOnInter(false);
        AndroidXOnActivity.setXOnReward(false);
        AndroidXOnActivity.setXOnAOA(false);
    }
}
