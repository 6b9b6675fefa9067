/*
 * Walks registration from the login screen. The register link opens VerificationCodeActivity,
 * which requests an SMS code, checks it and hands the mobile to RegActivity; RegActivity sends the
 * password and then starts MainActivity. The successful test reads the code from the backend's
 * "sms" store, where the sendSmsMobile action puts it. The other tests check refusals: a wrong
 * code shown from the server's answer, and an empty mobile and differing passwords caught by the
 * screens before any request. The navigation helpers come from LoginActivityTest.
 */
package com.dalvilia.owner.regAndLogin;

import static com.dalvilia.owner.regAndLogin.LoginActivityTest.follow;
import static com.dalvilia.owner.regAndLogin.LoginActivityTest.openLogin;
import static com.dalvilia.owner.regAndLogin.LoginActivityTest.popup;
import static com.dalvilia.owner.regAndLogin.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.config.AppDataConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Registration: VerificationCodeActivity sends and checks the SMS code, RegActivity sets the password. */
public class RegistrationTest extends AppTestBase {
    /**
     * Eleven digits starting with 1, so it passes the backend's "1\d{10}" format check in
     * sendSmsMobile.
     */
    private static final String MOBILE = "13900000002";

    private VerificationCodeActivity openVerification() {
        LoginActivity login = openLogin();
        // The register link on the login screen leads to the code screen; follow() turns the
        // started Intent into the next activity.
        login.findViewById(R.id.login_reg).performClick();
        return follow(login, VerificationCodeActivity.class);
    }

    /** Lets the screen's own short delay pass while waiting for an answer. */
    private static boolean passed(int millis) {
        passTime(millis);
        return true;
    }

    /**
     * Throws ClassCastException if the id is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerANewMobileAndArriveSignedInOnTheMainScreen() {
        VerificationCodeActivity verify = openVerification();
        type(verify, R.id.verificationCode_Mobile, MOBILE);
        verify.findViewById(R.id.verificationCode_getCode).performClick();
        // The toast repeats the backend's Message, "验证码已发送至 " plus the mobile, so it shows that
        // the send succeeded.
        waitFor(() -> lastToast().equals("验证码已发送至 " + MOBILE));
        // The six-digit code (String.format "%06d") that sendSmsMobile stored under this mobile.
        String code = backend.db.getJSONObject("sms").getString(MOBILE);
        assertFalse(verify.findViewById(R.id.verificationCode_getCode).isEnabled());

        type(verify, R.id.verificationCode_Code, code);
        verify.findViewById(R.id.verificationCode_Btn).performClick();
        // Each poll lets 500 ms pass, so the screen's delay before it finishes can elapse.
        waitFor(() -> passed(500) && verify.isFinishing());
        RegActivity reg = follow(verify, RegActivity.class);
        // The verified mobile reaches RegActivity and is shown there.
        assertEquals(MOBILE, ((TextView) reg.findViewById(R.id.reg_mobile)).getText().toString());

        type(reg, R.id.reg_password, "secret9");
        type(reg, R.id.reg_password1, "secret9");
        reg.findViewById(R.id.reg_doReg).performClick();
        waitFor(() -> passed(500) && reg.isFinishing());
        // The backend's register action accepts this only because vaidMobileCode marked the mobile
        // verified and "secret9" has 7 characters, at least the 6 it demands.
        JSONObject owner = backend.find("owners", "Mobile", MOBILE);
        assertEquals("secret9", owner.getString("PassWord"));

        MainActivity main = follow(reg, MainActivity.class);
        // The tabs show 2 s after the main screen's own sign-in is answered (the session is set already).
        waitFor(() -> {
            passTime(100);
            return main.findViewById(R.id.mianRadioGroup).getVisibility() == View.VISIBLE;
        });
        // The account that the main screen signed in with is the owner just created, matched by
        // UserID.
        assertEquals(owner.getString("UserID"), AppDataConfig.ACCOUNT.getMessage().getOwnerUser().getUserID());
        // The main screen's own sign-in sends the same mobile.
        assertEquals(MOBILE, backend.lastCall("login").getString("mobile"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mianRadioGroup).getVisibility());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        VerificationCodeActivity verify = openVerification();
        type(verify, R.id.verificationCode_Mobile, MOBILE);
        verify.findViewById(R.id.verificationCode_getCode).performClick();
        // Waits for the stored code rather than the toast, since only the request has to have
        // happened.
        waitFor(() -> backend.db.getJSONObject("sms").containsKey(MOBILE));
        // Five digits can never equal a code formatted with "%06d", so vaidMobileCode refuses with
        // "验证码错误".
        type(verify, R.id.verificationCode_Code, "12345");
        verify.findViewById(R.id.verificationCode_Btn).performClick();
        waitFor(() -> popup().equals("验证码错误"));
        // The same 500 ms that the successful path needs, so a RegActivity started after the delay
        // would be caught here.
        passTime(500);
        assertNull(started(verify, RegActivity.class));
    }

    @Test
    public void anEmptyMobileShowsTheCodesOwnMessage() {
        VerificationCodeActivity verify = openVerification();
        // No mobile is typed, so the screen's own check is what answers.
        verify.findViewById(R.id.verificationCode_getCode).performClick();
        passTime(100);
        assertEquals("请输入手机号", popup());
        // The screen refuses before any request, so sendSmsMobile was never called.
        assertNull(backend.lastCall("sendSmsMobile"));
    }

    @Test
    public void differingPasswordsAreRefusedByTheScreen() {
        // RegActivity is built directly with the RegActivity.MOBILE extra, skipping the code
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegActivity.class).putExtra(RegActivity.MOBILE, MOBILE);
        RegActivity reg = Robolectric.buildActivity(RegActivity.class, intent).setup().get();
        type(reg, R.id.reg_password, "secret9");
        type(reg, R.id.reg_password1, "secret8");
        reg.findViewById(R.id.reg_doReg).performClick();
        assertEquals("两次输入的密码不同", lastToast());
        // No register request is sent when the two passwords differ.
        assertNull(backend.lastCall("register"));
    }
}
