/*
 * Tests ForgetPassActivity. ask types a mobile into the field and presses the title's right
 * action. For a known mobile, the popup names the number, the screen finishes after 1.5 s, and the
 * password texted matches the one stored. An unknown mobile shows the server's message and the
 * screen stays open. An empty field is stopped in the app and no request is sent.
 */
package com.dalvilia.owner.regAndLogin;

import static com.dalvilia.owner.regAndLogin.LoginActivityTest.follow;
import static com.dalvilia.owner.regAndLogin.LoginActivityTest.openLogin;
import static com.dalvilia.owner.regAndLogin.LoginActivityTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Password recovery: the server texts a new password to the bound mobile. */
public class ForgetPassActivityTest extends AppTestBase {

    private static ForgetPassActivity ask(ForgetPassActivity screen, String mobile) {
        ((EditText) screen.findViewById(R.id.forGetPassEdit)).setText(mobile);
        screen.findViewById(R.id.title_right_text).performClick();
        return screen;
    }

    @Test
    public void aNewPasswordIsSentToTheBoundMobile() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.call_sp).performClick();
        // Reached as a user reaches it, through the login screen's link, and follow builds the
        // started screen.
        ForgetPassActivity screen = ask(follow(login, ForgetPassActivity.class), "13800000001");
        waitFor(() -> popup().startsWith("新密码已通过短信发送至 13800000001"));
        // The screen closes only after the popup's delay, so time is passed before checking
        // isFinishing.
        passTime(1500);

        assertTrue(screen.isFinishing());
        // The backend's sms record for the number must equal the owner's stored PassWord, which
        // shows that the password texted is the one saved.
        String sent = backend.db.getJSONObject("sms").getString("13800000001");
        assertEquals(sent, backend.find("owners", "Mobile", "13800000001").getString("PassWord"));
    }

    @Test
    public void anUnknownMobileShowsTheServersMessage() {
        ForgetPassActivity screen = ask(Robolectric.buildActivity(ForgetPassActivity.class).setup().get(), "13900000009");
        waitFor(() -> popup().equals("该手机号未注册"));
        passTime(1500);
        // On failure the popup alone is shown and the screen stays open for another try.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anEmptyMobileShowsTheCodesOwnMessage() {
        ask(Robolectric.buildActivity(ForgetPassActivity.class).setup().get(), "");
        passTime(100);
        assertEquals("请填写绑定手机号码", popup());
        assertNull(backend.lastCall("sendRetrievalPasswordSms"));
    }
}
