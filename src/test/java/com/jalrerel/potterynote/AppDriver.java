package com.jalrerel.potterynote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Drives the app under Robolectric as its user and Android would: launcher start, PIN, screens. */
class AppDriver {

    /** Starts the app from the launcher, enters the PIN (twice on a first start), returns the main screen. */
    static MainActivity start(String pin) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent pinIntent = shadowOf(splash).peekNextStartedActivityForResult().intent;
        CustomPinActivity pinScreen = launch(CustomPinActivity.class, pinIntent);
        typePin(pinScreen, pin);
        if (!pinScreen.isFinishing()) typePin(pinScreen, pin);
        ShadowActivity pinShadow = shadowOf(pinScreen);
        shadowOf(splash).receiveResult(pinIntent, pinShadow.getResultCode(), pinShadow.getResultIntent());
        return launch(MainActivity.class, waitForStart(splash, MainActivity.class));
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Launches the activity that {@code from} started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) throw new AssertionError(intent);
        return launch(type, intent);
    }

    static void typePin(Activity pinScreen, String pin) {
        for (char digit : pin.toCharArray()) {
            int id = pinScreen.getResources().getIdentifier("pin_code_button_" + digit, "id",
                    pinScreen.getPackageName());
            touch(pinScreen.findViewById(id));
        }
    }

    static void touch(View view) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background threads post to it). */
    static <T> T await(Callable<T> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static Intent waitForStart(final Activity from, final Class<?> type) {
        try {
            return await(new Callable<Intent>() {
                public Intent call() {
                    Intent next = shadowOf(from).peekNextStartedActivity();
                    return next != null && next.getComponent().getClassName().equals(type.getName()) ? next : null;
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of all TextViews with this id below the root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<String>();
        if (root.getId() == id && root instanceof TextView) found.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
