/*
 * Tests the owner's project list, opened the way users reach it: the mine button, then my
 * projects. openList() builds the screen from the intent MainActivity started, waits for the rows
 * and clears the queued starts so each test sees only its own. The tests cover the row clicks, the
 * QR scan that binds a project, unbinding, and two kinds of bad session.
 */
package com.dalvilia.owner.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.ZBarQRScanActivity;
import com.dalvilia.owner.config.AppDataConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.zero.zxing.zxing.DecodeActivity;

import java.util.Arrays;
import java.util.List;

/** The owner's project list, from the personal tab's "我的项目". */
public class ProjectListActivityTest extends AppTestBase {

    private ProjectListActivity openList() {
        MainActivity main = startSignedIn();
        main.findViewById(R.id.mainMineBtn).performClick();
        // A short pass of time lets the tab switch finish before its entry is clicked.
        passTime(100);
        main.findViewById(R.id.personal_MyProject).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectListActivity.class.getName(), intent.getComponent().getClassName());
        ProjectListActivity list = Robolectric.buildActivity(ProjectListActivity.class, intent).setup().get();
        waitFor(() -> ((ListView) list.findViewById(R.id.projectList_List)).getChildCount() > 0);
        shadowOf(list).clearNextStartedActivities();
        return list;
    }

    @Test
    public void listsBoundAndPendingProjectsAndOpensABoundOne() {
        ProjectListActivity list = openList();
        List<String> texts = shown(list);
        System.out.println("Project list: " + texts);
        assertTrue(texts.containsAll(Arrays.asList("翠湖苑 5-2-301", "南山小区 8-1-502", "滨江花园 2-3-1101", "审核中")));

        ListView rows = list.findViewById(R.id.projectList_List);
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        // Clicking row 2 starts nothing; only row 1, a bound project, opens its details.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // ProjectDetailsActivity gets the project through its static fields, not the intent, so
        // the test reads those fields.
        assertEquals("13", ProjectDetailsActivity.projectID);
        assertEquals("南山小区 8-1-502", ProjectDetailsActivity.projectName);

        list.findViewById(R.id.add).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(DecodeActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The scanner's QR_STRING is passed on unchanged: "{}" comes back under KEY_BIND.
        shadowOf(list).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("QR_STRING", "{}"));
        Intent bind = shadowOf(list).getNextStartedActivity();
        assertEquals(ZBarQRScanActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("{}", bind.getStringExtra(ZBarQRScanActivity.KEY_BIND));
    }

    @Test
    public void unbindingAProjectDropsItFromTheList() {
        ProjectListActivity list = openList();
        ListView rows = list.findViewById(R.id.projectList_List);
        rows.getChildAt(1).findViewById(R.id.projectListItemDel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the unbind; the wait needs both the request and the row
        // gone from the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> backend.lastCall("unBindproject") != null && !shown(list).contains("南山小区 8-1-502"));

        assertEquals("13", backend.lastCall("unBindproject").getString("projectID"));
        assertEquals("3", backend.lastCall("unBindproject").getString("merchantID"));
        // Owner 501 keeps only project 12 after project 13 is unbound.
        assertEquals(Arrays.asList(12), backend.find("owners", "UserID", 501).getJSONArray("Projects"));
        assertTrue(shown(list).contains("翠湖苑 5-2-301"));
    }

    @Test
    public void aLapsedSessionSignsInAgainAndLeavesNoProgress() {
        storeLogin();
        // A token the backend has never issued, so the first request fails as a lapsed session.
        AppDataConfig.TOKEN = "lapsed";
        Robolectric.buildActivity(ProjectListActivity.class).setup();
        waitFor(() -> lastToast().equals("长时间没操作,请稍后重试"));
        // The progress dialog shown for the load must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAnonymousSessionIsRefused() {
        startSignedIn();
        // openSession(0) opens a session for UserID 0, the anonymous user, which the screen must
        // refuse.
        AppDataConfig.TOKEN = backend.openSession(0);
        ProjectListActivity list = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
        waitFor(() -> com.dalvilia.owner.projectEntity.ProjectHomeTest.warning().equals("请先登录"));
        assertFalse(shown(list).contains("翠湖苑 5-2-301"));
    }
}
