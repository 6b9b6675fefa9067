/*
 * Converts between date text and epoch milliseconds in the device's time zone, making a new
 * SimpleDateFormat on each call.
 */
package com.dalvilia.owner.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Between the server's date texts and milliseconds.
 */
public class TimeUtils {
    private static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** "2018-10-14 09:30:00", "2018/10/14 09:30" or "2018-10-14" to millis; 0 if unreadable. */
    public static long DateToSysC(String date) {
        if (date == null) return 0;
        // Normalizing slashes and a T separator lets one pattern list cover both:
        // "2018/10/14T09:30" becomes "2018-10-14 09:30", which the second pattern reads.
        String d = date.trim().replace('/', '-').replace('T', ' ');
        for (String f : FORMATS) {
            try {
                // parse need not consume the whole text, so the date-only pattern would accept a
                // full timestamp and drop its time; trying the longest pattern first keeps the
                // time.
                return new SimpleDateFormat(f, Locale.CHINA).parse(d).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    public static String SysCToDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** The cameras' record-file time form, yyyyMMddHHmmss. */
    public static String SysCToSdDate(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(millis));
    }
}
