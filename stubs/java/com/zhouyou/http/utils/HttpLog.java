// Replacement for the app's fork of RxEasyHttp (com.zhouyou.http), which no registry serves: its log,
// on only when EasyHttp.debug says so.
package com.zhouyou.http.utils;

import android.util.Log;

public class HttpLog {
    public static String customTagPrefix = "EasyHttp";
    public static boolean allowLog;

    public static void i(String msg) {
        if (allowLog) Log.i(customTagPrefix, String.valueOf(msg));
    }
}
