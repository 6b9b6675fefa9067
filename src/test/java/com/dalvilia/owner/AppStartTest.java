/*
 * Drives MainActivity through Robolectric against the backend that AppTestBase sets up, and checks
 * the start-up paths. With no stored login, the app opens an anonymous session keyed by the device
 * id. With a stored login, it signs in and picks the default project. A refused login is retried
 * and then dropped for an anonymous session, and a first run opens the guide. Tests wait on the
 * static AppDataConfig values, because requests answer on worker threads and post back to the main
 * looper.
 */
package com.dalvilia.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.otherCode.GuideActivity;
import com.alibaba.fastjson.JSONObject;
import com.dalvilia.owner.utils.DeviceID;
import com.hyphenate.chat.EMClient;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start: SampleApplication, then MainActivity, as the launcher opens it. Prints the screen. */
public class AppStartTest extends AppTestBase {

    @Test
    public void startWithoutStoredLoginOpensAnAnonymousSessionAndTheTabs() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // A non-empty TOKEN shows that the anonymous session's answer has landed; passTime then
        // lets the 2-second reveal pass before the tab bar is checked.
        waitFor(() -> !AppDataConfig.TOKEN.isEmpty());
        passTime(2000);

        assertEquals(DeviceID.deviceId, backend.lastCall("getAnonyMousOwnerUserByUniQueCode").getString("uniqueCode"));
        assertTrue(backend.sessions.containsKey(AppDataConfig.TOKEN));
        assertEquals("device_" + DeviceID.deviceId, AppDataConfig.ALIAS);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mianRadioGroup).getVisibility());
        System.out.println("Main screen: " + shown(main));

        ((RadioButton) main.findViewById(R.id.mainCase)).performClick();
        passTime(100);
        // The Case tab counts as opened when a visible fragment whose class is named FM_Case is
        // among the activity's fragments.
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.isVisible() && f.getClass().getSimpleName().equals("FM_Case")));
    }

    @Test
    public void startWithStoredLoginSignsInAndChoosesTheDefaultProject() {
        // Stored under defProjectIDInt so the sign-in selects project 13 among the owner's
        // projects.
        prefs().edit().putInt("defProjectIDInt", 13).commit();
        MainActivity main = startSignedIn();

        assertEquals("13800000001", backend.lastCall("login").getString("mobile"));
        assertEquals(13, AppDataConfig.currentProject.getProjectID());
        assertEquals(3, AppDataConfig.MERCHANT_ID);
        assertEquals("owner501", EMClient.getInstance().getCurrentUser());
        assertEquals("owner_501", JPushInterface.getAlias());
        System.out.println("Signed in: " + shown(main));
    }

    @Test
    public void aRefusedStoredLoginIsDroppedAfterTheRetries() {
        prefs().edit().putString("account", "13800000001").putString("password", "wrong")
                .putBoolean("isLogin", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !AppDataConfig.TOKEN.isEmpty());

        // Counts every login request the backend received; at least 4 shows that the refused login
        // was tried again before it was dropped.
        long logins = backend.received.stream().filter(c -> "login".equals(((JSONObject) c).getString("action"))).count();
        assertTrue(logins >= 4);
        assertFalse(AppDataConfig.isLogin);
        assertEquals(null, AppDataConfig.ACCOUNT);
        assertEquals("getAnonyMousOwnerUserByUniQueCode", backend.lastCall("getAnonyMousOwnerUserByUniQueCode").getString("action"));
    }

    @Test
    public void firstRunOpensTheGuide() {
        // Overrides the isFirst=false that AppTestBase stores before each test.
        prefs().edit().putBoolean("isFirst", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
