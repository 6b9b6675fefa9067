package com.dalvilia.owner.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * For full-screen (translucent status bar) screens, where adjustResize does not shrink the
 * content for the soft keyboard: fits the content's height to the visible part of the window.
 */
public class AndroidBug5497Workaround2 {
    private final View content;
    private final ViewGroup.LayoutParams params;
    private int usedHeight;

    /**
     * Call after setContentView: the constructor reads the content's first child, which must
     * already exist.
     */
    public static void assistActivity(Activity activity) {
        // The instance stays reachable through the layout listener it registers, so no reference
        // needs keeping.
        new AndroidBug5497Workaround2(activity);
    }

    private AndroidBug5497Workaround2(Activity activity) {
        FrameLayout root = (FrameLayout) activity.findViewById(android.R.id.content);
        content = root.getChildAt(0);
        params = content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fit();
            }
        });
    }

    private void fit() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        // The content starts at the window top, so its height is the visible frame's bottom edge,
        // not r.height().
        int visible = r.bottom;
        // requestLayout below sets off another global layout. This early return ends that loop.
        if (visible == usedHeight) return;
        // For example, full 1920 and visible 1100: 820 hidden is more than 480, so the content
        // becomes 1100 tall.
        int full = content.getRootView().getHeight();
        // More than a quarter hidden means the keyboard is up.
        params.height = full - visible > full / 4 ? visible : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
        usedHeight = visible;
    }
}
