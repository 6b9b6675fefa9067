package com.dalvilia.owner.personal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of Glide's image cache, for the settings screen.
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Total size of all files under Glide's photo cache directory, formatted. A missing directory
     * counts as 0B.
     */
    public String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        return format(dir == null ? 0 : size(dir));
    }

    /** Clears the disk cache on the calling (worker) thread and the memory cache on the main thread. */
    public void clearImageAllCache(final Context context) {
        // Glide requires clearDiskCache off the main thread and clearMemory on it, which is why
        // the second call is posted.
        Glide.get(context).clearDiskCache();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearMemory();
            }
        });
    }

    /**
     * Recurses into subdirectories. A directory whose listing fails (null) adds nothing.
     */
    private static long size(File f) {
        if (f.isFile()) return f.length();
        long sum = 0;
        File[] files = f.listFiles();
        if (files != null) for (File c : files) sum += size(c);
        return sum;
    }

    private static String format(long bytes) {
        // For example, 1536 bytes gives 1.50KB. Locale.ROOT keeps the decimal point a dot on every
        // device.
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.ROOT, "%.2fKB", bytes / 1024.0);
        return String.format(Locale.ROOT, "%.2fMB", bytes / 1024.0 / 1024.0);
    }
}
