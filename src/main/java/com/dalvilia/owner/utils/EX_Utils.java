/*
 * Static helpers: dp to pixels by screen density, and pattern checks on trimmed strings, where
 * null fails.
 */
package com.dalvilia.owner.utils;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Unit conversion and form-field checks.
 */
public class EX_Utils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static int DpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5
        // gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isMobileNO(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }
}
