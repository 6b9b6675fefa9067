/*
 * Walks the personal data screens: MyDataActivity, opened from the personal tab, leads to the
 * avatar, name and mobile changes, and the tab itself leads to the password change. Each next
 * screen is built from the start its opener recorded, and MyDataActivity's controller is kept so
 * that it can be paused and resumed to show saved values again. The tests check validation
 * messages in order, then the stored owner row for user 501, and for the password a fresh login
 * that sends the new one.
 */
package com.dalvilia.owner.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.regAndLogin.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** MyDataActivity and the name, mobile and password screens. */
public class MyDataTest extends PersonalTestBase {

    private ActivityController<MyDataActivity> openMyData() {
        MainActivity main = openTab(startSignedIn());
        main.findViewById(R.id.personal_MyData).performClick();
        // The controller is returned instead of the activity so that a test can pause and resume
        // the screen later.
        return Robolectric.buildActivity(MyDataActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private <T extends android.app.Activity> T next(android.app.Activity from, Class<T> cls) {
        // Builds the activity that `from` started most recently, taking that start off its queue.
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theAvatarIsTakenWithTheCameraAndSaved() throws Exception {
        // Both permissions are granted in advance, so the avatar flow does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyDataActivity data = openMyData().get();
        assertTrue(shown(data).contains("张业主"));
        data.findViewById(R.id.myData_image).performClick();
        // Picks entry 1 of the avatar chooser; the image is then picked and cropped with no picked
        // data.
        chooseItem(1);
        pickAndCrop(data, null);
        passTime(100);
        waitFor(() -> backend.lastCall("updateRealLogo") != null);

        // The request names the uploaded file's path; the backend holds non-empty bytes under it
        // and saves the same path as the owner's logo.
        String path = backend.lastCall("updateRealLogo").getString("reallogo");
        assertTrue(backend.uploads.get(path).length > 0);
        assertEquals(path, backend.find("owners", "UserID", 501).getString("RealLogo"));
        waitFor(() -> "头像修改成功".equals(warning()));
    }

    @Test
    public void theNameIsChangedAndShown() {
        ActivityController<MyDataActivity> c = openMyData();
        c.get().findViewById(R.id.myData_NameLayout).performClick();
        PersonalChangeNameActivity name = next(c.get(), PersonalChangeNameActivity.class);
        EditText edit = name.findViewById(R.id.changeNameEdit);
        assertEquals("张业主", edit.getText().toString());

        // A name of spaces only is refused with a warning.
        edit.setText("  ");
        name.findViewById(com.zhuyadshfdfiu.R.id.title_right_text).performClick();
        assertEquals("请输入姓名", warning());

        edit.setText("李业主");
        // A lapsed token makes the first update fail; the update is then sent again, which the
        // count of two below checks.
        AppDataConfig.TOKEN = "lapsed";
        name.findViewById(com.zhuyadshfdfiu.R.id.title_right_text).performClick();
        waitFor(() -> "李业主".equals(backend.find("owners", "UserID", 501).getString("RemarkName")));
        waitFor(() -> "姓名修改成功".equals(warning()));
        assertEquals(2, backend.received.stream().filter(r -> "updateRemarkName".equals(((com.alibaba.fastjson.JSONObject) r).getString("action"))).count());
        // The name screen closes 1500 ms after the success message.
        passTime(1500);
        assertTrue(name.isFinishing());
        // Pausing and resuming MyDataActivity makes it show the new name.
        c.pause().resume();
        assertTrue(shown(c.get()).contains("李业主"));
    }

    @Test
    public void theMobileIsChangedWithTheSmsCode() {
        ActivityController<MyDataActivity> c = openMyData();
        c.get().findViewById(R.id.myData_MobileLayout).performClick();
        PersonalChangeMobileActivity m = next(c.get(), PersonalChangeMobileActivity.class);
        EditText mobile = m.findViewById(R.id.changeMobile_Mobile);

        m.findViewById(R.id.changeData_getCode).performClick();
        // An empty number is refused before any code is asked for.
        assertEquals("请输入正确的手机号", warning());
        mobile.setText("13800000001");
        m.findViewById(R.id.changeData_getCode).performClick();
        // 13800000001 is this owner's current mobile, so the server answers that it is in use.
        waitFor(() -> "该手机号已被使用".equals(warning()));

        mobile.setText("13900000002");
        m.findViewById(R.id.changeData_getCode).performClick();
        waitFor(() -> lastToast().equals("验证码已发送至 13900000002"));
        // After a code is sent, the code button stays disabled while the countdown runs.
        assertTrue(!m.findViewById(R.id.changeData_getCode).isEnabled());
        m.findViewById(R.id.changeMobile_Btn).performClick();
        assertEquals("请输入验证码", warning());
        ((EditText) m.findViewById(R.id.changeMobile_Code)).setText("x");
        m.findViewById(R.id.changeMobile_Btn).performClick();
        waitFor(() -> "验证码错误".equals(warning()));

        ((EditText) m.findViewById(R.id.changeMobile_Code)).setText(backend.db.getJSONObject("sms").getString("13900000002"));
        m.findViewById(R.id.changeMobile_Btn).performClick();
        waitFor(() -> "13900000002".equals(backend.find("owners", "UserID", 501).getString("Mobile")));
        waitFor(() -> "手机号修改成功".equals(warning()));
        // Setting the countdown to 1 ends it soon, so the test can wait for the code button to be
        // enabled again.
        m.time = 1;
        waitFor(() -> m.findViewById(R.id.changeData_getCode).isEnabled());
        // Pausing and resuming MyDataActivity makes it show the new mobile.
        c.pause().resume();
        assertTrue(shown(c.get()).contains("13900000002"));
    }

    @Test
    public void thePasswordIsChangedAndTheNextLoginTakesIt() {
        MainActivity main = openTab(startSignedIn());
        main.findViewById(R.id.personal_changePass).performClick();
        Personal_ChangePassActivity p = next(main, Personal_ChangePassActivity.class);
        EditText pass = p.findViewById(R.id.personal_ChangePassNewEdit);
        EditText again = p.findViewById(R.id.personal_ChangePassNewAgainEdit);

        p.findViewById(R.id.rightText).performClick();
        assertEquals("请填写新密码", lastToast());
        pass.setText("newpass1");
        p.findViewById(R.id.rightText).performClick();
        assertEquals("请填写确认密码", lastToast());
        again.setText("newpass2");
        p.findViewById(R.id.rightText).performClick();
        // The first three checks answer at once; the length check is only awaited, as its message
        // may come later.
        assertEquals("两次密码不一致", lastToast());
        pass.setText("abc");
        again.setText("abc");
        p.findViewById(R.id.rightText).performClick();
        waitFor(() -> "密码不能少于6位".equals(lastToast()));

        pass.setText("newpass2");
        again.setText("newpass2");
        p.findViewById(R.id.rightText).performClick();
        waitFor(() -> "密码修改成功".equals(lastToast()));
        // The backend stores the new password for owner 501.
        assertEquals("newpass2", backend.find("owners", "UserID", 501).getString("PassWord"));

        // Clearing the account lets the wait below detect that the new login completed.
        AppDataConfig.ACCOUNT = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.Login_user)).setText("13800000001");
        ((EditText) login.findViewById(R.id.Login_password)).setText("newpass2");
        login.findViewById(R.id.login_Login).performClick();
        waitFor(() -> AppDataConfig.ACCOUNT != null);
        // The login request carries the changed password.
        assertEquals("newpass2", backend.lastCall("login").getString("password"));
    }
}
