/*
 * Drives ProjectIssueLogActivity under Robolectric against the test backend, from opening it for a
 * project and its current stage to seeing the published entry in the diary. The main case picks a
 * stage from the list dialog, adds two photos through an ACTION_GET_CONTENT result carrying
 * ClipData, publishes, and then checks the addBlog call, the uploads, the return to MainActivity
 * and the diary screen. The other cases cover empty text refused before any request, a lapsed
 * token replaced by a fresh session, and a project that is not bound. Every case calls
 * startSignedIn first so a session token exists before the screen opens.
 */
package com.dalvilia.owner.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.config.AppDataConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** "发布日志" from the project's action grid: stage, text, photos, publish. */
public class ProjectIssueLogActivityTest extends DiaryTestBase {

    /** The intent FM_Project_project.sendLog sends. */
    private ProjectIssueLogActivity open(String pid, String stateName) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProjectIssueLogActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("pname", "翠湖苑 5-2-301");
        intent.putExtra("stateName", stateName);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setup() runs the activity through create, start and resume, which sends the stage
        // request. The answer comes back asynchronously, so callers wait on the stage label before
        // they act.
        return Robolectric.buildActivity(ProjectIssueLogActivity.class, intent).setup().get();
    }

    private static String stage(Activity a) {
        return ((TextView) a.findViewById(R.id.issueLog_LogStage)).getText().toString();
    }

    @Test
    public void publishWithTwoPhotosPostsTheEntryToTheChosenStageAndItIsInTheDiary() throws Exception {
        startSignedIn();
        // The project home sends its current stage; every stage begun so far is offered.
        ProjectIssueLogActivity a = open("12", "泥木工程");
        // The label showing the stage passed in as stateName means the stage list has loaded.
        waitFor(() -> stage(a).equals("泥木工程"));

        a.findViewById(R.id.issueLog_LogStage).performClick();
        // pickItem(0) both reads the offered names and chooses the first one, so the label must
        // switch from 泥木工程 to 开工交底.
        android.widget.ListAdapter offered = pickItem(0).getAdapter();
        java.util.List<Object> names = new java.util.ArrayList<>();
        for (int i = 0; i < offered.getCount(); i++) names.add(offered.getItem(i));
        assertEquals(java.util.Arrays.asList("开工交底", "水电改造", "泥木工程"), names);
        assertEquals("开工交底", stage(a));

        // Storage permission is granted up front so the photo cell's tap goes on to the source
        // dialog.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = a.findViewById(R.id.svran_pic_selected_list);
        // Lets the RecyclerView lay out its first cell before getChildAt(0) reads it.
        passTime(100);
        grid.getChildAt(0).findViewById(R.id.svran_picSelected_img).performClick();
        pickItem(0);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Two cache files are wrapped as one ClipData, the form a multi-select pick returns, so
        // both photos arrive in a single result.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(photo(a, "p1.jpg")));
        clip.addItem(new ClipData.Item(Uri.fromFile(photo(a, "p2.jpg"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked);

        ((TextView) a.findViewById(R.id.issueLog_LogContentEdit)).setText("水管已全部走顶，拍了两张照片");
        // rightText is the title bar's publish action.
        a.findViewById(R.id.rightText).performClick();
        waitFor(() -> "日志发布成功".equals(tip()));

        JSONObject sent = backend.lastCall("addBlog");
        // 1201 is the ID of 开工交底, the stage chosen in the dialog, not 泥木工程, the stage the screen
        // opened with.
        assertEquals("1201", sent.getString("stageID"));
        // photoImgCount carries a JSON array of server paths. Each path must be a key of the
        // backend's uploads, which shows the photos were uploaded before addBlog was sent.
        List<String> paths = JSON.parseArray(sent.getString("photoImgCount"), String.class);
        assertEquals(2, paths.size());
        assertTrue(backend.uploads.keySet().containsAll(paths));
        assertEquals("日志发布成功", tip());
        // The screen waits before leaving. After 1500 ms it has started MainActivity on tab 3 and
        // is finishing.
        passTime(1500);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("show", 0));
        assertTrue(a.isFinishing());

        ProjectStageAcceptActivity diary = ProjectStageAcceptActivityTest.open("12");
        // The diary's tab count for 开工交底 rises from its seeded 2 to 3 once this entry is in.
        waitFor(() -> shown(diary).contains("水管已全部走顶，拍了两张照片") && shown(diary).contains("开工交底(3)"));
        assertTrue(shown(diary).contains("开工交底(3)"));
    }

    @Test
    public void emptyTextIsNotSent() {
        startSignedIn();
        ProjectIssueLogActivity a = open("12", "泥木工程");
        waitFor(() -> stage(a).equals("泥木工程"));
        a.findViewById(R.id.rightText).performClick();
        passTime(100);
        assertEquals("请输入日志内容", lastToast());
        assertNull(backend.lastCall("addBlog"));
    }

    @Test
    public void aLapsedSessionSignsInAgainAndLoadsTheStages() {
        startSignedIn();
        // A token the backend does not know stands for an expired session.
        AppDataConfig.TOKEN = "lapsed";
        ProjectIssueLogActivity a = open("12", "泥木工程");
        waitFor(() -> stage(a).equals("泥木工程"));
        // The current token has a backend session, so the screen signed in again and replaced the
        // lapsed token.
        assertNotNull(backend.sessions.get(AppDataConfig.TOKEN));
    }

    @Test
    public void aProjectNotBoundShowsTheServersRefusal() {
        startSignedIn();
        // Project 14 is the pending, unbound project from the project-list data, so the server
        // refuses it and its message arrives as a toast.
        open("14", "");
        waitFor(() -> "没有该项目的权限".equals(lastToast()));
    }

    /**
     * The file holds plain text bytes, because the flow only uploads the file and never decodes it
     * as an image.
     */
    private static File photo(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        Files.write(f.toPath(), ("photo " + name).getBytes());
        return f;
    }
}
