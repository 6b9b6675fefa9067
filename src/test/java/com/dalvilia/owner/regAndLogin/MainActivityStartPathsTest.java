/*
 * Drives MainActivity under Robolectric through three start-ups other than the plain one: a launch
 * with an "exception" extra after a forced sign-out, a launch carrying a "show" extra, and two
 * back presses. Each test builds the activity with setup(), so it has passed through its creation
 * lifecycle before anything is asserted. The sign-out test then checks the notice dialog, the
 * "logOut" preference and the push service, in that order.
 */
package com.dalvilia.owner.regAndLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.config.AppDataConfig;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity's other starts: after a forced sign-out, with a tab to show, and leaving by back. */
public class MainActivityStartPathsTest extends AppTestBase {

    /**
     * A fresh explicit Intent on each call, so extras put by one test never reach another.
     */
    private static Intent main() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @Test
    public void aForcedSignOutShowsTheOfflineNotice() {
        // Written with commit() before the activity is built, because the activity must find this
        // state when it starts: signed out, with a pending sign-out.
        prefs().edit().putBoolean("isLogin", false).putBoolean("logOut", true).commit();
        Robolectric.buildActivity(MainActivity.class, main().putExtra("exception", "conflict")).setup();
        // Other dialogs may also be shown, so the filter keeps the first support AlertDialog;
        // get() throws if there is none, which fails the test.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog).findFirst().get();
        assertTrue(dialog.isShowing());
        assertEquals("帐号在另一台设备登录!\n您被迫下线!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Gives the dismissal triggered by the click time to run before isShowing() is read.
        passTime(100);
        assertFalse(dialog.isShowing());
        // The default is true, so this passes only if "logOut" was written as false; a removed key
        // would read true and fail.
        assertFalse(prefs().getBoolean("logOut", true));
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theShowExtraIsKeptAsTheTabToJumpTo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, main().putExtra("show", 3)).setup().get();
        // jumpPage is read only after the start-up request has stored a session token.
        waitFor(() -> !AppDataConfig.TOKEN.isEmpty());
        assertEquals(3, main.jumpPage);
    }

    @Test
    public void backTwiceWithinTheDelayLeavesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One ACTION_DOWN event is reused, and onKeyDown is called directly, so no dispatch or
        // real clock lies between the two presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", lastToast());
        assertFalse(main.isFinishing());

        // No time is passed between the presses, so the second always falls inside the exit delay.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
