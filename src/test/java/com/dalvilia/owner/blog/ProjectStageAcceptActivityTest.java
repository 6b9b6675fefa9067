/*
 * Drives the diary screen over project 12's seeded entries: three entries on open, stage tabs with
 * counts, paging by load-more, filtering by tab, a like that toggles, comments, deleting only
 * one's own entry, and accepting or refusing a stage through BlogAcceptActivity. open is
 * package-visible because ProjectIssueLogActivityTest also uses it to check a new entry. Rows are
 * recycled as the list scrolls, so each test calls row again after any change instead of keeping
 * an earlier view. Entry 802 (墙面开槽…) is the signed-in user's own and entry 803 (水电改造…) is an
 * acceptance request, as the delete and accept cases show.
 */
package com.dalvilia.owner.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvilia.owner.R;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.dalvilia.owner.views.widget.GoodView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** "查看日志": the diary by stage, paged, with like, comment, delete and stage acceptance. */
public class ProjectStageAcceptActivityTest extends DiaryTestBase {

    /** The intent FM_Project_project sends for "查看日志". */
    static ProjectStageAcceptActivity open(String projectID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectStageAcceptActivity.class);
        intent.putExtra("ProjectID", projectID);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(ProjectStageAcceptActivity.class, intent).setup().get();
    }

    /**
     * Three is the number of seeded entries for project 12, so reaching it means the first page
     * has loaded.
     */
    private ProjectStageAcceptActivity openDiary() {
        startSignedIn();
        ProjectStageAcceptActivity a = open("12");
        waitFor(() -> count(a) == 3);
        return a;
    }

    /**
     * Uses the adapter's item count, not getChildCount, so entries not yet laid out are counted
     * too.
     */
    private static int count(android.app.Activity a) {
        RecyclerView list = a.findViewById(R.id.fps_list);
        return list.getAdapter().getItemCount();
    }

    /** The shown row of the entry with that text. */
    private static View row(android.app.Activity a, String content) {
        // Scrolls to each position in turn and waits 50 ms so the RecyclerView binds rows there,
        // then searches the visible children by their content text. It returns null if no row
        // matches. The returned view is valid only until the list scrolls or rebinds.
        RecyclerView list = a.findViewById(R.id.fps_list);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            passTime(50);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (content.equals(((TextView) row.findViewById(R.id.item_blog_BlogContent)).getText().toString())) return row;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theDiaryIsShownByStageAndPaged() {
        startSignedIn();
        // Nine extra entries go through the same addBlog request the publish screen sends, all in
        // stage 1201 with no photos ("[]"). They are sent synchronously, so all of them exist
        // before the screen opens.
        for (int i = 1; i <= 9; i++) {
            // Entries the owner published before, as ProjectIssueLogActivity sends them.
            assertTrue(JsonUtil.isOK(NoHttpUtils.syncStringRequest("日志", ParamsUtils.addBlog("12", "1201", "巡检记录 " + i, "[]")).get()));
        }
        ProjectStageAcceptActivity a = open("12");
        // 3 seeded + 9 added = 12 entries, and the first page stops at 10.
        waitFor(() -> count(a) == 10);
        LinearLayout tabs = a.findViewById(R.id.fps_stageTabs);
        // The tab counts follow the data: 开工交底 has 2 seeded + 9 added = 11. subList(2, 7) skips
        // the first two shown texts and takes the five tab labels.
        assertEquals("[全部, 开工交底(11), 水电改造(1), 泥木工程(0), 油漆工程(0)]", shown(a).subList(2, 7).toString());
        View first = row(a, "水电改造已完工，打压测试合格，请业主验收。");
        assertEquals("李经理", text(first, R.id.item_blog_RemarkName));
        assertEquals("水电改造", text(first, R.id.item_blog_StageName));

        ((SmartRefreshLayout) a.findViewById(R.id.fps_refresh)).autoLoadMore();
        waitFor(() -> count(a) == 12);
        assertEquals("2", backend.lastCall("getBlogList").getString("pageIndex"));

        // Child 2 of the tab strip is 水电改造, after 全部 and 开工交底. It narrows the list to its single
        // entry, and the request carries projectStageID "2".
        tabs.getChildAt(2).performClick();
        waitFor(() -> count(a) == 1);
        assertEquals("2", backend.lastCall("getBlogList").getString("projectStageID"));
    }

    @Test
    public void aLikeShowsPlusOneAndASecondTapTakesItBack() {
        ProjectStageAcceptActivity a = openDiary();
        String entry = "开工交底完成，现场已做好成品保护。";
        // The seeded entry starts with one like, from 赵监理.
        assertEquals("1", text(row(a, entry), R.id.item_blog_VoteNum));

        row(a, entry).findViewById(R.id.item_blog_blogVoteLog).performClick();
        // The first tap adds the signed-in user's like: the count goes from 1 to 2, the names gain
        // 张业主, a GoodView popup shows "+1", and a vote with SubscriberID 501 is stored.
        waitFor(() -> "2".equals(text(row(a, entry), R.id.item_blog_VoteNum)));
        assertEquals("赵监理、张业主", text(row(a, entry), R.id.item_blog_goodPersons));
        GoodView plusOne = (GoodView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("+1", ((TextView) plusOne.getContentView()).getText().toString());
        assertTrue(backend.table("blogVotes").stream().anyMatch(v -> "501".equals(((JSONObject) v).getString("SubscriberID"))));

        // A second tap on the same entry withdraws the like, leaving only the seeded vote for
        // project 12.
        row(a, entry).findViewById(R.id.item_blog_blogVoteLog).performClick();
        waitFor(() -> "1".equals(text(row(a, entry), R.id.item_blog_VoteNum)));
        assertEquals(1, backend.table("blogVotes").stream().filter(v -> "12".equals(((JSONObject) v).getString("ProjectID"))).count());
    }

    @Test
    public void aCommentIsPostedAndShownAndAnEmptyOneIsNot() {
        ProjectStageAcceptActivity a = openDiary();
        String entry = "墙面开槽位置已和业主确认。";
        row(a, entry).findViewById(R.id.item_blog_blogComment).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button sends the comment. With the box empty it only shows a tip.
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        passTime(50);
        assertEquals("请输入回复内容", tip());

        row(a, entry).findViewById(R.id.item_blog_blogComment).performClick();
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's text box has no ID to look up, so find walks the dialog's view tree for the
        // first EditText.
        find(d.getWindow().getDecorView(), EditText.class).setText("开槽深度请再确认一下");
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> "1".equals(text(row(a, entry), R.id.item_blog_CommentNum)));
        assertEquals("评论成功", tip());
        assertTrue(shown(a).contains("张业主：开槽深度请再确认一下"));
        assertEquals("开槽深度请再确认一下", backend.lastCall("blogComment").getString("content"));
        // Two comments for project 12: the seeded one plus the one just posted.
        assertEquals(2, backend.table("blogComments").stream().filter(c -> "12".equals(((JSONObject) c).getString("ProjectID"))).count());
    }

    @Test
    public void onlyOnesOwnEntryIsDeleted() {
        ProjectStageAcceptActivity a = openDiary();
        // This entry belongs to another author, so the delete ends at a tip and all 3 entries
        // stay.
        row(a, "开工交底完成，现场已做好成品保护。").findViewById(R.id.item_blog_del).performClick();
        waitFor(() -> "只能删除自己发布的日志".equals(tip()));
        assertEquals(3, count(a));

        // The user's own entry, BlogID 802, is deleted: the list drops to 2 and the backend row is
        // gone.
        row(a, "墙面开槽位置已和业主确认。").findViewById(R.id.item_blog_del).performClick();
        waitFor(() -> count(a) == 2);
        assertEquals("日志已删除", tip());
        assertNull(backend.find("blogs", "BlogID", "802"));
    }

    @Test
    public void theStageIsAcceptedAndARefusalNeedsAReason() {
        ProjectStageAcceptActivity a = openDiary();
        String entry = "水电改造已完工，打压测试合格，请业主验收。";
        assertEquals("水电改造阶段申请验收", text(row(a, entry), R.id.item_blog_acceptContent));

        // Refuse and accept both start BlogAcceptActivity. The intent the diary started is fed
        // back into Robolectric to run that screen.
        row(a, entry).findViewById(R.id.item_blog_refuseBtn).performClick();
        BlogAcceptActivity refuse = Robolectric.buildActivity(BlogAcceptActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("打压测试 0.8MPa 保压 30 分钟无渗漏", ((TextView) refuse.findViewById(R.id.blogAccept_content)).getText().toString());
        refuse.findViewById(R.id.blogAccept_submit).performClick();
        // A refusal needs a reason, so submitting with the box empty stops at a tip and sends
        // nothing. The screen is then closed by hand.
        waitFor(() -> "请输入拒绝原因".equals(tip()));
        refuse.finish();

        row(a, entry).findViewById(R.id.item_blog_acceptBtn).performClick();
        BlogAcceptActivity accept = Robolectric.buildActivity(BlogAcceptActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) accept.findViewById(R.id.blogAccept_remark)).setText("水电验收通过");
        accept.findViewById(R.id.blogAccept_submit).performClick();
        waitFor(accept::isFinishing);
        // Accepting sends acceptStatus "2", and status 2 is then stored on both the entry (803)
        // and its stage (1202).
        assertEquals("2", backend.lastCall("sendBolgAccepte").getString("acceptStatus"));
        assertEquals(2, backend.find("blogs", "BlogID", "803").getIntValue("AcceptStatus"));
        assertEquals(2, backend.find("projectStages", "ID", "1202").getIntValue("AcceptedStatus"));

        // A fresh diary screen reads the stored status and shows the entry as confirmed.
        ProjectStageAcceptActivity again = open("12");
        waitFor(() -> count(again) == 3);
        assertEquals("已经确认", text(row(again, entry), R.id.item_blog_acceptContent));
    }

    @Test
    public void aLapsedSessionSignsInAgainAndLoadsTheDiary() {
        startSignedIn();
        AppDataConfig.TOKEN = "lapsed";
        ProjectStageAcceptActivity a = open("12");
        // Reaching the seeded three entries shows the lapsed token was replaced before the list
        // request succeeded.
        waitFor(() -> count(a) == 3);
    }
}
