/*
 * Checks FM_Personal, tab 4. Signed out, most entries lead to LoginActivity; signed in, each opens
 * its own screen. It also covers the avatar upload and logout, including leaving the app while
 * logout is still running. Each test opens the tab through openTab from its base class, and checks
 * started activities with the shadow's queue of started intents.
 */
package com.dalvilia.owner.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.regAndLogin.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import cn.jpush.android.api.JPushInterface;

/** FM_Personal, tab 4: logged out and in, the avatar, logout. */
public class PersonalTabTest extends PersonalTestBase {

    private String next(MainActivity main) {
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // the start it caused.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutTheTabAsksToLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Even signed out, the app obtains a token; the wait lets that finish, and the 2 seconds
        // cover the reveal.
        waitFor(() -> !AppDataConfig.TOKEN.isEmpty());
        passTime(2000);
        openTab(main);
        assertTrue(shown(main).contains("请登陆"));
        assertTrue(shown(main).contains("未登录"));
        // All six of these entries need an account, so each one starts LoginActivity; About still
        // opens settings.
        for (int id : new int[]{R.id.personal_inc_Image, R.id.personal_MyData, R.id.personal_MyProject,
                R.id.personal_bindProject, R.id.personal_changePass, R.id.personal_MyCollect}) {
            main.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), next(main));
        }
        main.findViewById(R.id.personal_AboutUs).performClick();
        assertEquals(SettingActivity.class.getName(), next(main));
    }

    @Test
    public void loggedInTheTabShowsTheOwnerAndOpensEachScreen() {
        MainActivity main = openTab(startSignedIn());
        assertTrue(shown(main).contains("张业主"));
        assertTrue(shown(main).contains(AppDataConfig.currentProject.getProjectName()));

        main.findViewById(R.id.personal_MyData).performClick();
        Intent data = shadowOf(main).getNextStartedActivity();
        assertEquals(MyDataActivity.class.getName(), data.getComponent().getClassName());
        // My Data receives the stored login account as its mobile extra.
        assertEquals("13800000001", data.getStringExtra("mobile"));
        main.findViewById(R.id.personal_changePass).performClick();
        assertEquals(Personal_ChangePassActivity.class.getName(), next(main));
        main.findViewById(R.id.personal_MyCollect).performClick();
        assertEquals(PersonalMyCollectActivity.class.getName(), next(main));
        main.findViewById(R.id.personal_AboutUs).performClick();
        assertEquals(SettingActivity.class.getName(), next(main));
    }

    @Test
    public void theAvatarIsPickedCroppedUploadedAndSaved() throws Exception {
        // The permissions are granted up front so the picker flow is not stopped by a runtime
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openTab(startSignedIn());
        main.findViewById(R.id.personal_inc_Image).performClick();
        chooseItem(0);
        pickAndCrop(main, image("face.png"));
        waitFor(() -> backend.lastCall("updateRealLogo") != null);

        // The uploaded path is what updateRealLogo sends; it must be saved on the owner's row and
        // held by the signed-in account.
        String path = backend.lastCall("updateRealLogo").getString("reallogo");
        assertEquals(path, backend.find("owners", "UserID", 501).getString("RealLogo"));
        assertTrue(backend.uploads.get(path).length > 0);
        waitFor(() -> path.equals(AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getRealLogo()));
        assertEquals("头像修改成功", warning());
    }

    @Test
    public void logoutOpensAnAnonymousSessionAndShowsTheLoginPrompt() {
        MainActivity main = openTab(startSignedIn());
        String token = AppDataConfig.TOKEN;
        main.findViewById(R.id.personal_OutLayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Logout ends the session and then opens an anonymous one, so the wait needs both the
        // anonymous-user request and a new token.
        waitFor(() -> backend.lastCall("getAnonyMousOwnerUserByUniQueCode") != null && !AppDataConfig.TOKEN.isEmpty());

        // The old token is sent to outLogin and removed from the backend's sessions; the new
        // session belongs to user 0.
        assertEquals(token, backend.lastCall("outLogin").getString("token"));
        assertTrue(!backend.sessions.containsKey(token));
        assertEquals(null, AppDataConfig.ACCOUNT);
        assertEquals(0, backend.sessions.get(AppDataConfig.TOKEN).getIntValue("UserID"));
        // The push alias is reset to the device-based anonymous one.
        assertEquals(AppDataConfig.ALIAS, JPushInterface.getAlias());
        assertTrue(AppDataConfig.ALIAS.startsWith("device_"));
        assertTrue(shown(main).contains("请登陆"));
    }

    @Test
    public void leavingTheAppWhileLoggingOutDoesNotCrash() throws Exception {
        ActivityController<MainActivity> app = startSignedInApp();
        openTab(app.get()).findViewById(R.id.personal_OutLayout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Only the click runs, so the app is left before the server's answer lands.
        while (confirm.isShowing()) {
            // Runs one looper task at a time until the dialog closes, so the app is destroyed
            // before the outLogin answer is handled.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        app.destroy();
        waitFor(() -> backend.lastCall("outLogin") != null);
        // The sleep and passTime let the late answer land after destroy; the test passes if
        // nothing throws.
        Thread.sleep(300);
        passTime(1000);
    }
}
