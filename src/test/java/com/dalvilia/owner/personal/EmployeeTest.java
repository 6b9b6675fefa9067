/*
 * Starts the business-card and staff-profile screens directly by intent, waits for their fields to
 * load from the fake backend, then walks each save through its validation messages before a save
 * that succeeds. Department choices are made through the latest AlertDialog's list, and after
 * saving the tests read the stored row for user 501 and the final toast.
 */
package com.dalvilia.owner.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvilia.owner.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The employee leftovers, started by intent: the business card and the staff profile. */
public class EmployeeTest extends PersonalTestBase {

    /**
     * Clicks entry `which` of the most recent AlertDialog's list, with no row view and the
     * position used as id.
     */
    private static void choose(int which) {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    @Test
    public void theCardIsLoadedAndSaved() {
        startSignedIn();
        Personal_CardMessageActivity card = Robolectric.buildActivity(Personal_CardMessageActivity.class).setup().get();
        EditText mobile = card.findViewById(R.id.personal_CardMessage_Mobile);
        // The mobile field is filled only once the card has loaded.
        waitFor(() -> "13800000001".equals(mobile.getText().toString()));
        // The department picker needs the department list, so the wait covers the request and the
        // screen's DepartmentList field.
        waitFor(() -> backend.lastCall("getDepartmentList") != null && card.DepartmentList != null);
        assertEquals("张业主", ((EditText) card.findViewById(R.id.personal_CardMessage_RemarkName)).getText().toString());

        card.findViewById(R.id.personal_CardMessageSave).performClick();
        // The company name is checked first, so this save stops before the other fields are read.
        assertEquals("请输入您公司的名称", lastToast());
        ((EditText) card.findViewById(R.id.personal_CardMessage_Company)).setText("鼎盛装饰");
        ((EditText) card.findViewById(R.id.personal_CardMessage_Job)).setText("设计师");
        ((EditText) card.findViewById(R.id.personal_CardMessage_Email)).setText("zhang@");
        card.findViewById(R.id.personal_CardMessageSave).performClick();
        // "zhang@" fails the email check, so the save stops again.
        assertEquals("请输入正确的邮箱地址", lastToast());
        ((EditText) card.findViewById(R.id.personal_CardMessage_Email)).setText("zhang@example.com");
        card.findViewById(R.id.personal_CardMessage_Department).performClick();
        // Entry 0 of the department list is "设计部", which the field then shows.
        choose(0);
        assertEquals("设计部", ((TextView) card.findViewById(R.id.personal_CardMessage_Department)).getText().toString());
        card.findViewById(R.id.personal_CardMessageSave).performClick();
        // A successful save finishes the card screen.
        waitFor(card::isFinishing);

        JSONObject row = backend.find("userCards", "UserID", 501);
        assertEquals("设计部", row.getString("Department"));
        assertEquals("设计师", row.getString("Job"));
        assertEquals("zhang@example.com", row.getString("Email"));
        assertEquals("名片信息已保存", lastToast());
    }

    @Test
    public void theStaffProfileIsLoadedAndSaved() {
        startSignedIn();
        Personal_StaffActivity staff = Robolectric.buildActivity(Personal_StaffActivity.class).setup().get();
        TextView department = staff.findViewById(R.id.personal_BasicDepartment);
        // The department field is filled once the profile has loaded.
        waitFor(() -> "工程部".equals(department.getText().toString()));
        assertEquals("1985-06-01", ((TextView) staff.findViewById(R.id.personal_BasicBirthday)).getText().toString());
        assertTrue(shown(staff).contains("客户经理"));

        EditText mobile = staff.findViewById(R.id.personal_BasicMobile);
        // A seven-digit number fails the mobile check.
        mobile.setText("1380000");
        staff.findViewById(R.id.personal_BasicSave).performClick();
        assertEquals("请填写正确的手机号码", lastToast());
        mobile.setText("13800000001");
        ((EditText) staff.findViewById(R.id.personal_BasicQQ)).setText("12345");
        // The female option is stored as Gender 1, as checked below.
        staff.findViewById(R.id.personal_BasicFemaleRadio).performClick();
        staff.findViewById(R.id.personal_BasicDepartmentLayout).performClick();
        // The first department in the staff list is stored as DepartmentID 31.
        choose(0);
        staff.findViewById(R.id.personal_BasicSave).performClick();
        waitFor(staff::isFinishing);

        JSONObject row = backend.find("staff", "UserID", 501);
        assertEquals(31, row.getIntValue("DepartmentID"));
        assertEquals(1, row.getIntValue("Gender"));
        assertEquals("12345", row.getString("QQ"));
        assertEquals("资料已保存", lastToast());
    }
}
