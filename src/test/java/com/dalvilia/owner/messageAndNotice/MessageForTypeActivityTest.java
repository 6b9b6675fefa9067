/*
 * Tests the screen that lists one type's push messages, or the company notices when KEY_COMPANY is
 * set. open() signs in, throws away any screens the sign-in started and waits for the list
 * adapter, so each later getNextStartedActivity sees only this screen's own starts. The tests
 * cover the request parameters, read marking, paging, rows without link data, where a row click
 * leads, and a lapsed session.
 */
package com.dalvilia.owner.messageAndNotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.R;
import com.dalvilia.owner.blog.ProjectStageAcceptActivity;
import com.dalvilia.owner.messageAndNotice.Bean.MsgForType;
import com.dalvilia.owner.messageAndNotice.Bean.NoticeForCpy;
import com.dalvilia.owner.workOrder.WorkOrderEntityActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A type's messages (paged; a row opens what it points to) and the company notices. */
public class MessageForTypeActivityTest extends AppTestBase {

    /** Opened as FM_Message's rows open it. */
    private MessageForTypeActivity open(Intent i) {
        startSignedIn();
        // The loop body is empty on purpose: each call removes one queued intent, so this drains
        // the queue.
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops what the start itself opened
        }
        MessageForTypeActivity a = Robolectric.buildActivity(MessageForTypeActivity.class, i).setup().get();
        waitFor(() -> list(a).getAdapter() != null);
        return a;
    }

    private static ListView list(MessageForTypeActivity a) {
        return a.findViewById(R.id.msg_for_type_list);
    }

    private static void click(ListView list, int i) {
        // performItemClick needs a row view; getView with null builds a fresh one, and the
        // position also serves as the id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private Intent type(String name, int type) {
        return new Intent().putExtra(MessageForTypeActivity.KEY_MSG_NAME, name).putExtra(MessageForTypeActivity.KEY_MSG_TYPE, type);
    }

    @Test
    public void workOrderMessagesAreListedNewestFirstAndMarkedRead() {
        MessageForTypeActivity a = open(type("工单消息", 2));

        assertEquals("2", backend.lastCall("getPushMessageList").getString("type"));
        // merchantID 3 comes from the signed-in session, not from the intent.
        assertEquals("3", backend.lastCall("getPushMessageList").getString("merchantID"));
        assertEquals(2, list(a).getAdapter().getCount());
        assertEquals("您的工单「客厅墙面有裂缝」已处理,点击查看", ((MsgForType) list(a).getAdapter().getItem(0)).getMessage());
        // Listing alone marks record 3004 as read on the backend.
        assertTrue(backend.find("pushMessages", "RecordID", 3004).getBooleanValue("IsLook"));
        assertTrue(shown(a).contains("您的工单「客厅墙面有裂缝」已处理,"));
        assertTrue(shown(a).contains("2024-03-06 11:00"));
        System.out.println("工单消息: " + shown(a));
    }

    @Test
    public void loadMoreAsksForTheNextPage() {
        MessageForTypeActivity a = open(type("聊天消息", 3));
        // The first page holds 10 rows; loading more asks for pageIndex 2, which adds the
        // remaining 4 for 14 in all.
        assertEquals(10, list(a).getAdapter().getCount());

        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor(() -> list(a).getAdapter().getCount() == 14);
        assertEquals("2", backend.lastCall("getPushMessageList").getString("pageIndex"));
    }

    @Test
    public void aMessageWithoutParameterDataIsListedWithoutItsDetailsLink() {
        // Dropping ParameterData from record 3006 before the screen opens: its row still shows the
        // message, but the details link is hidden.
        backend.find("pushMessages", "RecordID", 3006).remove("ParameterData");
        MessageForTypeActivity a = open(type("聊天消息", 3));

        View row = list(a).getAdapter().getView(1, null, list(a));
        assertEquals("欢迎使用业主端", ((TextView) row.findViewById(R.id.msg_for_typeMessage)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.msg_for_typeXQ).getVisibility());
    }

    @Test
    public void aWorkOrderMessageOpensTheWorkOrder() {
        MessageForTypeActivity a = open(type("工单消息", 2));
        click(list(a), 0);

        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WorkOrderEntityActivity.class.getName(), i.getComponent().getClassName());
        // The work order's project and id travel in the extras bundle, taken from the message's
        // parameter data.
        assertEquals("12", i.getExtras().getString("projectID"));
        assertEquals("802", i.getExtras().getString("workOrderID"));
    }

    @Test
    public void anAcceptanceMessageOpensTheAcceptance() {
        MessageForTypeActivity a = open(type("工程进度", 1));
        click(list(a), 0);

        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectStageAcceptActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("12", i.getStringExtra("ProjectID"));
    }

    @Test
    public void theCompanyNoticesOpenTheirDetail() {
        // With KEY_COMPANY set, the screen lists NoticeForCpy items instead of typed messages.
        MessageForTypeActivity a = open(new Intent().putExtra(MessageForTypeActivity.KEY_COMPANY, true));

        assertEquals(2, list(a).getAdapter().getCount());
        assertEquals("主材进场须知", ((NoticeForCpy) list(a).getAdapter().getItem(0)).getTitle());
        click(list(a), 1);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(NoticeXQActivity.class.getName(), i.getComponent().getClassName());
        // Clicking the second notice passes its id, 41, under KEY_NID.
        assertEquals(41, i.getIntExtra(NoticeXQActivity.KEY_NID, 0));
    }

    @Test
    public void aLapsedSessionSignsInAgainAndAsksToRetry() {
        startSignedIn();
        backend.sessions.clear();
        Robolectric.buildActivity(MessageForTypeActivity.class, type("工单消息", 2)).setup();
        waitFor(() -> !backend.sessions.isEmpty());

        // The screen signs in again but does not reload; the toast asks the user to try again.
        assertEquals("长时间没操作,请稍后重试", lastToast());
    }
}
