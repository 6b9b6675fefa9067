// Replacement for xUtils 2 (com.lidroid.xutils), which no registry serves: switchable logging to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static boolean allowV = true;
    public static boolean allowD = true;
    public static boolean allowI = true;

    private static String tag() {
        StackTraceElement e = new Throwable().getStackTrace()[2];
        String c = e.getClassName();
        return c.substring(c.lastIndexOf('.') + 1) + "." + e.getMethodName() + "(L:" + e.getLineNumber() + ")";
    }

    public static void d(String msg) {
        if (allowD) Log.d(tag(), String.valueOf(msg));
    }

    public static void i(String msg) {
        if (allowI) Log.i(tag(), String.valueOf(msg));
    }

    /**
     * No switch guards this method, unlike xUtils, whose e() returns early when allowE is false.
     */
    public static void e(String msg) {
        Log.e(tag(), String.valueOf(msg));
    }
}
