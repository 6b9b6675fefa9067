// Replacement for ImmersionBar 3.0 (com.gyf.immersionbar), whose support-library build no registry
// serves (the served 3.2 takes androidx fragments): sets the status/navigation bar colours and the
// system-UI flags on the window of an activity, a support fragment's activity or a dialog.
package com.gyf.immersionbar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One builder is kept per window in a weak map, so repeated with() calls on the same window share
 * their settings. The chained setters only record values, and init applies them to the window's
 * system-UI flags, bar colours and content insets. Light-icon flags are used from Android 6.0 for
 * the status bar and 8.0 for the navigation bar; below those versions the bar is darkened by alpha
 * instead.
 */
public class ImmersionBar {
    private static final Map<Window, ImmersionBar> bars = new WeakHashMap<>();

    private final Window window;
    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private int navigationBarColor = Color.BLACK;
    private boolean darkFont, darkNavIcon, fits, fullScreen;
    private float darkFontAlpha, darkNavAlpha;

    private ImmersionBar(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    private static ImmersionBar of(Activity activity, Window window) {
        synchronized (bars) {
            ImmersionBar b = bars.get(window);
            if (b == null) bars.put(window, b = new ImmersionBar(activity, window));
            return b;
        }
    }

    public static ImmersionBar with(Activity activity) {
        return of(activity, activity.getWindow());
    }

    public static ImmersionBar with(Fragment fragment) {
        return with(fragment.getActivity());
    }

    public static ImmersionBar with(Activity activity, Dialog dialog) {
        return of(activity, dialog.getWindow());
    }

    public static void destroy(Activity activity, Dialog dialog) {
        synchronized (bars) {
            bars.remove(dialog.getWindow());
        }
    }

    public ImmersionBar barColor(int colorRes) {
        statusBarColor = navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        darkFont = dark;
        darkFontAlpha = alpha;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean dark, float alpha) {
        darkNavIcon = dark;
        darkNavAlpha = alpha;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    public ImmersionBar fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public void init() {
        // Below Android 5.0 nothing is applied here, unlike ImmersionBar, which works from 4.4
        // with translucent bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int status = statusBarColor, nav = fullScreen ? Color.TRANSPARENT : navigationBarColor;
        if (fullScreen) flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        // Where the system cannot draw dark icons, the bar is darkened by alpha instead so light icons stay readable.
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        else if (darkFont) status = blend(status, darkFontAlpha);
        if (darkNavIcon && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        else if (darkNavIcon) nav = blend(nav, darkNavAlpha);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(status);
        window.setNavigationBarColor(nav);
        View content = window.getDecorView().findViewById(android.R.id.content);
        if (content != null) {
            content.setFitsSystemWindows(fits);
            content.requestApplyInsets();
        }
    }

    private static int blend(int color, float alpha) {
        int a = Math.max(Color.alpha(color), (int) (alpha * 255));
        float k = 1 - alpha;
        return Color.argb(a, (int) (Color.red(color) * k), (int) (Color.green(color) * k), (int) (Color.blue(color) * k));
    }
}
