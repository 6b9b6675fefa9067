// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: its switchable log.
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {
    private static boolean debug;
    private static String tag = "NoHttp";

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setTag(String logTag) {
        tag = logTag;
    }

    public static void d(Object msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }
}
