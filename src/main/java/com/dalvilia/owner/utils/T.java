/*
 * Static toast helper that needs the Application from initT before any toast can show; until then,
 * show calls do nothing. Each new toast cancels the previous one, held in a shared field, and all
 * work on that field runs on the main thread.
 */
package com.dalvilia.owner.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from anywhere: one Toast at a time, shown on the main thread whichever thread asks.
 */
public class T {
    private static Application app;
    private static Toast toast;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initT(Application application) {
        app = application;
    }

    public static void show(String msg) {
        showShort(msg);
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void hideToast() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) toast.cancel();
            }
        });
    }

    private static void show(final String msg, final int duration) {
        if (app == null) return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (toast != null) toast.cancel();
                toast = Toast.makeText(app, msg, duration);
                toast.show();
            }
        };
        // Runs at once when already on the main thread, so toasts there keep their call order;
        // other threads post, so the toast field is only touched on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}
