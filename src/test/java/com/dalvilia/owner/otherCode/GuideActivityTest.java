package com.dalvilia.owner.otherCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        prefs().edit().putBoolean("isFirst", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();

        ViewPager pager = find(guide.getWindow().getDecorView());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        passTime(100);
        Button start = findButton(pager);
        assertEquals("开始使用", start.getText().toString());
        start.performClick();

        assertFalse(prefs().getBoolean("isFirst", true));
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Intent i; (i = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent() != null && GuideActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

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
