/*
 * Checks the first-run guide: with the "isFirst" preference set, starting the main screen leads to
 * GuideActivity, and the button on its last page clears the flag, finishes the guide and opens the
 * main screen, which then no longer starts the guide. Two depth-first searches over the view tree
 * find the pager and the visible button, so no view IDs are needed.
 */
package com.dalvilia.owner.otherCode;

import static com.dalvilia.owner.regAndLogin.LoginActivityTest.follow;
import static com.dalvilia.owner.regAndLogin.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The first-run guide: its last page's button ends the guide for good and opens the main screen. */
public class GuideActivityTest extends AppTestBase {

    @Test
    public void finishingTheGuideOpensTheMainScreenAndIsNotShownAgain() {
        // commit() writes the flag at once, so MainActivity reads true when it starts.
        prefs().edit().putBoolean("isFirst", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GuideActivity guide = follow(main, GuideActivity.class);

        ViewPager pager = find(guide.getWindow().getDecorView());
        // Jumps straight to the last page without smooth scrolling; the 100 ms after it let the
        // page be laid out.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        passTime(100);
        // Buttons that are not shown are passed over, so this returns the start button on the
        // current page.
        Button start = findButton(pager);
        assertEquals("开始使用", start.getText().toString());
        start.performClick();

        // The default given here is true, so reading false proves the guide wrote the flag.
        assertFalse(prefs().getBoolean("isFirst", true));
        assertTrue(guide.isFinishing());
        MainActivity again = follow(guide, MainActivity.class);
        // The second main screen, reached from the guide, does not start the guide again.
        assertNull(started(again, GuideActivity.class));
    }

    /**
     * Depth-first search: returns the first ViewPager found, the root included, or null if there
     * is none.
     */
    private static ViewPager find(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = find(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /**
     * Depth-first search like the one above, but it only accepts a Button that is shown, so hidden
     * buttons are skipped.
     */
    private static Button findButton(View v) {
        if (v instanceof Button && v.isShown()) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
