/*
 * Tests LoginActivity, opened as a signed-out user opens it: from MainActivity's message tab login
 * button. The static helpers popup, openLogin, follow and started are shared with
 * ForgetPassActivityTest. A successful login must set the account, session token, current project,
 * chat user, saved prefs and a remembered account for autofill. A wrong password shows the
 * server's message and leaves everything signed out. An empty password and the third-party buttons
 * without their apps end on messages shown by the app, with no login request sent.
 */
package com.dalvilia.owner.regAndLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.beans.AutoFillInUser;
import com.dalvilia.owner.config.AppDataConfig;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** LoginActivity, reached from the main screen's material tab while signed out. */
public class LoginActivityTest extends AppTestBase {

    /** The message the screen's shared popup shows (BaseActivity.showWarning / showMessage). */
    static String popup() {
        // Returns "" when there is no dialog, so startsWith and equals inside waitFor never hit
        // null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : ((TextView) d.findViewById(R.id.popup_loading_msg)).getText().toString().replace("\u3000", "");
    }

    /** Starts the app signed out and opens the login screen as the material tab's button does. */
    static LoginActivity openLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for start-up to produce a token, then lets 2 s pass before clicking through to the
        // login button.
        waitFor(() -> !AppDataConfig.TOKEN.isEmpty());
        passTime(2000);
        ((RadioButton) main.findViewById(R.id.mainMessageBtn)).performClick();
        passTime(100);
        main.findViewById(R.id.fmMessage_Login).performClick();
        return follow(main, LoginActivity.class);
    }

    /** Opens the screen that `from` started (skipping other starts, such as the permission bridge). */
    public static <T extends Activity> T follow(Activity from, Class<T> to) {
        return Robolectric.buildActivity(to, started(from, to)).setup().get();
    }

    public static Intent started(Activity from, Class<?> to) {
        // Drains started intents in order and keeps the first for the wanted class; intents
        // skipped on the way are used up and gone.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && to.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        // Null when no started intent matches, and follow then builds the activity with a null
        // intent.
        return null;
    }

    private static void logIn(LoginActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.Login_user)).setText(mobile);
        ((EditText) login.findViewById(R.id.Login_password)).setText(password);
        login.findViewById(R.id.login_Login).performClick();
    }

    @Test
    public void logInWithMobileAndPasswordSignsInAndRemembersTheAccount() {
        LoginActivity login = openLogin();
        logIn(login, "13800000001", "owner123");
        waitFor(login::isFinishing);

        assertEquals("owner123", backend.lastCall("login").getString("password"));
        // The account, token, current project and chat user are all static app state set by the
        // login reply.
        assertEquals("501", AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getUserID());
        assertTrue(backend.sessions.containsKey(AppDataConfig.TOKEN));
        assertEquals(12, AppDataConfig.currentProject.getProjectID());
        assertEquals("owner501", EMClient.getInstance().getCurrentUser());
        // The prefs keep the sign-in flag and the password as typed.
        assertTrue(prefs().getBoolean("isLogin", false));
        assertEquals("owner123", prefs().getString("password", ""));

        // The next login screen offers the remembered account while its start is typed.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AutoCompleteTextView user = again.findViewById(R.id.Login_user);
        user.setText("1380");
        // Exactly one remembered row for this mobile.
        assertEquals(1, DataSupport.where("userName = ?", "13800000001").find(AutoFillInUser.class).size());
        assertEquals("13800000001", user.getAdapter().getItem(0).toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = openLogin();
        logIn(login, "13800000001", "nope");
        // The server's message; the code adds its test-build notice below it (version code > 113).
        waitFor(() -> popup().startsWith("密码错误"));

        assertFalse(login.isFinishing());
        // A failed login leaves the static account null and the sign-in flag false.
        assertNull(AppDataConfig.ACCOUNT);
        assertFalse(prefs().getBoolean("isLogin", false));
    }

    @Test
    public void anEmptyPasswordShowsTheCodesOwnMessage() {
        LoginActivity login = openLogin();
        logIn(login, "13800000001", "");
        passTime(100);

        assertEquals("密码不能为空", popup());
        // Nothing reached the backend, because the empty field is rejected before any request.
        assertNull(backend.lastCall("login"));
    }

    @Test
    public void qqAndWeChatLoginWithoutTheirAppsEndOnTheCodesOwnMessages() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_QQ).performClick();
        // The first button reports through a toast, the second through the shared popup.
        passTime(100);
        assertEquals("QQ client not installed", lastToast());

        login.findViewById(R.id.login_WeChat).performClick();
        passTime(100);
        assertEquals("您未安装微信客户端", popup());
        assertNull(backend.lastCall("login"));
    }
}
