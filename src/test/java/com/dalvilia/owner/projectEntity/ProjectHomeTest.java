/*
 * Tests the project home screen as the project list opens it. Covers loading the project, its
 * stages and members, confirming a pending owner, the action grid's targets, picking the
 * start-of-work date, and navigation through the map app or the browser. Also covers a stage's
 * items, a lapsed token, a recreated screen and a project the owner cannot see. The project is
 * chosen through ProjectDetailsActivity's static fields, not an Intent. warning and gridEntry are
 * public static, so other tests can read the tip dialog and find grid entries.
 */
package com.dalvilia.owner.projectEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.R;
import com.dalvilia.owner.blog.ProjectIssueLogActivity;
import com.dalvilia.owner.blog.ProjectStageAcceptActivity;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.invoice.InvoiceListActivity;
import com.dalvilia.owner.material.MaterialListActivity;
import com.dalvilia.owner.personal.ProjectDetailsActivity;
import com.dalvilia.owner.workOrder.IssueWorkOrderActivity;
import com.dalvilia.owner.workOrder.WorkOrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The project home (FM_Project_project in ProjectDetailsActivity), as the project list opens it. */
public class ProjectHomeTest extends AppTestBase {

    /**
     * The screen takes its project from these static fields, so they are set before it is built.
     * projectName is cleared so a value left by an earlier test does not carry over.
     */
    private ProjectDetailsActivity openHome(String projectID) {
        startSignedIn();
        ProjectDetailsActivity.projectID = projectID;
        ProjectDetailsActivity.projectName = "";
        return Robolectric.buildActivity(ProjectDetailsActivity.class).setup().get();
    }

    /** The text of the app's tip dialog (BaseActivity.showWarning), once it is the latest dialog. */
    public static String warning() {
        // Returns the empty string when no dialog exists or the latest one has no tip message.
        TextView msg = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.popup_loading_msg);
        // Strips ideographic spaces (U+3000), so callers compare the message without its padding.
        return msg == null ? "" : msg.getText().toString().replace("\u3000", "");
    }

    public static View gridEntry(Activity a, String label) {
        // Looks only at the RecyclerView's attached children, so an entry not laid out is not
        // found. It throws rather than returning null.
        RecyclerView grid = a.findViewById(R.id.fpp_ActionGrid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.item_project_action_button)).getText().toString().equals(label)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no grid entry " + label);
    }

    @Test
    public void showsTheProjectItsStagesMembersAndThePendingOwner() {
        ProjectDetailsActivity home = openHome("12");
        waitFor(() -> shown(home).containsAll(java.util.Arrays.asList("李女士", "王设计", "油漆工程")));

        List<String> texts = shown(home);
        // Prints the collected texts so a failed assertion can be diagnosed from the test output.
        System.out.println("Project home: " + texts);
        assertTrue(texts.contains("翠湖苑 5-2-301"));
        assertTrue(texts.contains("门店: 鼎盛装饰 南山店"));
        assertTrue(texts.contains("96㎡"));
        assertTrue(texts.contains("18.5 万"));
        assertTrue(texts.contains("2026-03-01 开工, 2026-06-30 完工"));
        assertTrue(texts.containsAll(java.util.Arrays.asList("开工交底", "水电改造", "泥木工程", "油漆工程")));
        assertTrue(texts.containsAll(java.util.Arrays.asList("王设计", "项目经理", "赵监理", "张业主", "业主")));
        // Project 12 has a pending owner and coordinates, so both the confirm panel and the
        // navigation button are visible.
        assertEquals(View.VISIBLE, home.findViewById(R.id.fpp_yzCheck_mainLlt).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fpp_DaoHang).getVisibility());
        // gridEntry throws when a label is missing, so this loop asserts all nine entries exist.
        for (String label : new String[]{"提交工单", "查看工单", "发布日志", "查看日志", "工地信息", "通讯录", "材料管理", "发货单", "工地进场"}) {
            gridEntry(home, label);
        }
    }

    @Test
    public void theOwnerConfirmsThePendingOwner() {
        ProjectDetailsActivity home = openHome("12");
        waitFor(() -> home.findViewById(R.id.fpp_yzCheck_mainLlt).getVisibility() == View.VISIBLE);

        home.findViewById(R.id.fpp_yzCheck_ok).performClick();
        waitFor(() -> warning().equals("已确认 李女士 为该工地业主"));

        // The confirmation sends the pending user's id, 502. The backend's member record with ID 5
        // is then marked audited.
        assertEquals("502", backend.lastCall("userAuditMobile").getString("userID"));
        assertTrue(backend.find("projectMembers", "ID", 5).getBooleanValue("IsAudit"));
    }

    @Test
    public void eachGridEntryOpensItsScreenWithTheProject() {
        ProjectDetailsActivity home = openHome("12");
        waitFor(() -> shown(home).contains("翠湖苑 5-2-301"));

        gridEntry(home, "提交工单").performClick();
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(IssueWorkOrderActivity.class.getName(), i.getComponent().getClassName());
        // The work-order form takes the project through the "id" and "name" extras.
        assertEquals("12", i.getStringExtra("id"));
        assertEquals("翠湖苑 5-2-301", i.getStringExtra("name"));

        gridEntry(home, "查看工单").performClick();
        assertEquals(WorkOrderListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The work-order list takes the project through its static projectID field instead of an
        // extra.
        assertEquals("12", WorkOrderListActivity.projectID);

        gridEntry(home, "发布日志").performClick();
        i = shadowOf(home).getNextStartedActivity();
        assertEquals(ProjectIssueLogActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("12", i.getStringExtra("pid"));
        // The diary form is given the current stage's name as stateName.
        assertEquals("泥木工程", i.getStringExtra("stateName"));

        // Each row holds a label, the expected screen and the extra key that must carry "12". The
        // label is passed as the assertion message so a failure names the entry.
        String[][] byProjectID = {{"查看日志", ProjectStageAcceptActivity.class.getName(), "ProjectID"},
                {"工地信息", ProjectDataActivity.class.getName(), "projectID"},
                {"通讯录", ProjectEntityCallActivity.class.getName(), "ProjectID"},
                {"材料管理", MaterialListActivity.class.getName(), MaterialListActivity.KEY_PID},
                {"发货单", InvoiceListActivity.class.getName(), InvoiceListActivity.KEY_PID}};
        for (String[] e : byProjectID) {
            gridEntry(home, e[0]).performClick();
            i = shadowOf(home).getNextStartedActivity();
            assertEquals(e[0], e[1], i.getComponent().getClassName());
            assertEquals(e[0], "12", i.getStringExtra(e[2]));
        }
    }

    @Test
    public void theStartOfWorkTimeIsPickedAndSaved() {
        // Project 13 has not started and has no coordinates, which is why it is used for the date
        // picker and the hidden navigation button.
        ProjectDetailsActivity home = openHome("13");
        waitFor(() -> shown(home).contains("南山小区 8-1-502"));
        assertTrue(shown(home).contains("尚未开工"));
        assertEquals("no coordinates, no navigation", View.GONE, home.findViewById(R.id.fpp_DaoHang).getVisibility());

        gridEntry(home, "工地进场").performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 with day 6 becomes "5-6" in the saved text,
        // unpadded.
        dialog.updateDate(2026, 4, 6);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> warning().equals("进场时间已设为 2026-5-6"));

        assertEquals("2026-5-6", backend.lastCall("projectStartApproachTime").getString("Time"));
        // The chosen time is sent as "Time" and stored as the project's StartUpTime.
        assertEquals("2026-5-6", backend.find("projectDetails", "ProjectID", 13).getString("StartUpTime"));
    }

    @Test
    public void navigationUsesTheGaodeAppWhenInstalledElseTheBrowser() {
        ProjectDetailsActivity home = openHome("12");
        waitFor(() -> shown(home).contains("翠湖苑 5-2-301"));

        home.findViewById(R.id.fpp_DaoHang).performClick();
        // With no map app installed, navigation opens a web URL carrying the destination's
        // latitude, longitude and address.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString(), web.getDataString().startsWith("http://uri.amap.com/navigation?to=22.5331,113.9305,翠湖苑 5 栋 2 单元 301"));

        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Installing the map app's package makes the same click build an app route URI with dlat
        // and dlon.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        home.findViewById(R.id.fpp_DaoHang).performClick();
        Intent app = shadowOf(home).getNextStartedActivity();
        assertTrue(app.getDataString(), app.getDataString().startsWith("androidamap://route?") && app.getDataString().contains("&dlat=22.5331&dlon=113.9305"));
    }

    @Test
    public void aStageOpensItsItems() {
        ProjectDetailsActivity home = openHome("12");
        waitFor(() -> shown(home).contains("泥木工程"));
        RecyclerView stages = home.findViewById(R.id.fpp_StageList);
        // The stage's name TextView is the view that gets clicked. If no stage matches, stage
        // stays null and the click throws.
        View stage = null;
        for (int i = 0; i < stages.getChildCount(); i++) {
            View name = stages.getChildAt(i).findViewById(R.id.stageName);
            if (((TextView) name).getText().toString().equals("泥木工程")) {
                stage = name;
            }
        }
        stage.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The stage opens its items screen with its stage id, 1203.
        assertEquals("1203", intent.getStringExtra("projectStageID"));

        StageItemActivity items = Robolectric.buildActivity(StageItemActivity.class, intent).setup().get();
        waitFor(() -> shown(items).contains("卫生间防水"));
        List<String> texts = shown(items);
        System.out.println("Stage items: " + texts);
        assertTrue(texts.containsAll(java.util.Arrays.asList("泥木工程", "3", "1", "已完成", "未完成", "墙地砖铺贴")));
    }

    @Test
    public void aLapsedSessionSignsInAgainAndLoads() {
        startSignedIn();
        // A token the backend does not know forces the screen to sign in again. The request that
        // loads the project must then carry the new token.
        AppDataConfig.TOKEN = "lapsed";
        ProjectDetailsActivity.projectID = "12";
        ProjectDetailsActivity home = Robolectric.buildActivity(ProjectDetailsActivity.class).setup().get();
        waitFor(() -> shown(home).contains("翠湖苑 5-2-301"));
        assertFalse("lapsed".equals(backend.lastCall("getProjectEntityByProjectID").getString("token")));
    }

    @Test
    public void aRecreatedHomeShowsOneProjectPage() {
        startSignedIn();
        ProjectDetailsActivity.projectID = "12";
        ProjectDetailsActivity.projectName = "";
        ActivityController<ProjectDetailsActivity> screen = Robolectric.buildActivity(ProjectDetailsActivity.class).setup();
        waitFor(() -> shown(screen.get()).contains("翠湖苑 5-2-301"));
        screen.recreate();
        waitFor(() -> shown(screen.get()).contains("翠湖苑 5-2-301"));
        // After recreate the fragment container must hold exactly one child, which shows the
        // project page was not added a second time.
        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.projectDetailsFmLayout)).getChildCount());
    }

    @Test
    public void aProjectThatIsNotTheOwnersIsRefused() {
        openHome("99");
        // Project 99 does not belong to the signed-in owner, so the load ends in a toast instead
        // of a page.
        waitFor(() -> backend.lastCall("getProjectEntityByProjectID") != null && lastToast().equals("没有找到该工地"));
    }
}
