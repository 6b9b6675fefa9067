/*
 * Drives the message centre as a signed-in or logged-out user would: the personal tab's message
 * entry starts MaterialActivity, and the tests build that screen from the captured intent. Each
 * test waits until the list adapter is set, then checks the rows, the request sent to the fake
 * backend, or the intent a row click starts. A shared helper clicks a row by its type name, so
 * rows are found by text rather than by position. The tests also cover the older MessageActivity,
 * the logged-out login prompt and a session that has lapsed on the backend.
 */
package com.dalvilia.owner.messageAndNotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.beans.MessageType;
import com.dalvilia.owner.material.MaterialActivity;
import com.dalvilia.owner.regAndLogin.LoginActivity;
import com.hyphenate.chat.ui.ChatActivity;
import com.hyphenate.chat.ui.ChatFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The message centre: personal tab, "项目动态", MaterialActivity hosting FM_Message. */
public class MessageCentreTest extends AppTestBase {

    /** Clicks through from the started app as a user would. */
    private MaterialActivity open(MainActivity main) {
        // The message entry lives on the personal tab, so the tab is opened and given 100 ms of
        // simulated time before the entry is clicked.
        main.findViewById(R.id.mainMineBtn).performClick();
        passTime(100);
        main.findViewById(R.id.personal_Message).performClick();
        // Robolectric records started activities rather than running them; this takes the first
        // one, which must be the message centre.
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(MaterialActivity.class.getName(), i.getComponent().getClassName());
        // Each call removes one recorded start, so the empty loop stops at the first null.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the start itself opened (permission requests)
        }
        // setup() runs the activity through create, start and resume, so its list begins loading
        // as on a real launch.
        return Robolectric.buildActivity(MaterialActivity.class, i).setup().get();
    }

    private static ListView list(MaterialActivity a) {
        return a.findViewById(R.id.msg_list);
    }

    /**
     * Returns the first row whose type name matches, after clicking it with a freshly built row
     * view; the position is passed as the item id too. A missing name fails the test and reports
     * that name.
     */
    private static MessageType.MessageBean row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MessageType.MessageBean b = (MessageType.MessageBean) list.getAdapter().getItem(i);
            if (name.equals(b.getTypeName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return b;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void showsTheTypesWithUnreadCountsAndTheConsultationGroups() {
        MaterialActivity a = open(startSignedIn());
        // The adapter stays null until the list has loaded, so every test waits on it before
        // reading rows.
        waitFor(() -> list(a).getAdapter() != null);

        // This screen sends merchant ID "3" with the type-list request; the older screen below
        // sends none.
        assertEquals("3", backend.lastCall("getPushMessageTypeList").getString("merchantID"));
        ListView list = list(a);
        // Six rows in all; row 0 is a message type with one unread, while row 4 is a consultation
        // group with message type 3.
        assertEquals(6, list.getAdapter().getCount());
        MessageType.MessageBean progress = (MessageType.MessageBean) list.getAdapter().getItem(0);
        assertEquals("工程进度", progress.getTypeName());
        assertEquals(1, progress.getNum());
        assertEquals("翠湖苑 5-2-301 开工交底已验收通过,点击查看", progress.getMessage());
        MessageType.MessageBean group = (MessageType.MessageBean) list.getAdapter().getItem(4);
        assertEquals(3, group.getMessageType());
        assertEquals("翠湖苑样板间", group.getTypeName());
        // The group row's label is read from a freshly built row view, because the adapter's item
        // holds the name and not the label "工地".
        View groupRow = list.getAdapter().getView(4, null, list);
        assertEquals("工地", ((TextView) groupRow.findViewById(R.id.itemFmMessage_type)).getText().toString());
        // Prints the visible text to the test output for a reader to inspect.
        System.out.println("Message centre: " + shown(a));
    }

    @Test
    public void aTypeRowOpensItsMessages() {
        MaterialActivity a = open(startSignedIn());
        waitFor(() -> list(a).getAdapter() != null);
        row(list(a), "工单消息");

        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageForTypeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("工单消息", i.getStringExtra(MessageForTypeActivity.KEY_MSG_NAME));
        // The row's name and its type number, 2 for "工单消息", travel to the next screen as extras.
        assertEquals(2, i.getIntExtra(MessageForTypeActivity.KEY_MSG_TYPE, 0));
    }

    @Test
    public void theNoticeRowOpensTheCompanyNotices() {
        MaterialActivity a = open(startSignedIn());
        waitFor(() -> list(a).getAdapter() != null);
        row(list(a), "公司公告");

        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageForTypeActivity.class.getName(), i.getComponent().getClassName());
        // The notice row is told apart by the company flag alone; no type number is checked here.
        assertTrue(i.getBooleanExtra(MessageForTypeActivity.KEY_COMPANY, false));
    }

    @Test
    public void aConsultationGroupOpensItsChatWithTheMembersCached() {
        MaterialActivity a = open(startSignedIn());
        waitFor(() -> list(a).getAdapter() != null);
        row(list(a), "翠湖苑样板间");
        // The chat starts only after the group's members come back, so the test peeks, which
        // leaves the start queued, until one is recorded.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), i.getComponent().getClassName());
        // Group 71 is requested for its members, and the same ID becomes the chat's project ID,
        // with "c71" as its user ID.
        assertEquals("71", backend.lastCall("getGroupUserData").getString("groupID"));
        assertEquals("71", i.getStringExtra("projectID"));
        assertEquals("c71", i.getStringExtra("userId"));
        assertEquals("翠湖苑样板间咨询", i.getStringExtra("GroupTitle"));
        assertTrue(i.getBooleanExtra("Consultation", false));
        // The members land in ChatFragment's static list: two of them, the second under the remark
        // name "鼎盛-小陈".
        assertEquals(2, ChatFragment.list_pu.size());
        assertEquals("鼎盛-小陈", ChatFragment.list_pu.get(1).getRemarkName());

        // The second time the members come from the HxGroupUser cache.
        backend.received.clear();
        // Cleared requests let the null check below prove the second click made no member request.
        row(list(a), "翠湖苑样板间");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("c71", shadowOf(a).getNextStartedActivity().getStringExtra("userId"));
        assertNull(backend.lastCall("getGroupUserData"));
    }

    @Test
    public void theOlderMessageCentreListsTheTypesOfEveryMerchant() {
        startSignedIn();
        // Built with no intent, as the older screen needs no extras.
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = a.findViewById(R.id.msg_list);
        waitFor(() -> list.getAdapter() != null);

        // The request is recorded, but it carries no merchant ID, so every merchant's types are
        // asked for.
        assertNull(backend.lastCall("getPushMessageTypeList").getString("merchantID"));
        com.dalvilia.owner.messageAndNotice.Bean.MsgType progress =
                (com.dalvilia.owner.messageAndNotice.Bean.MsgType) list.getAdapter().getItem(0);
        // MsgType keeps its count as a String, unlike the int count of MessageBean.
        assertEquals("2", progress.getNum());
        assertEquals("滨江花园 2-3-1101 等待您确认绑定", progress.getMessage());
        // Row 1 is clicked by position; it is expected to open type 2.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra(MessageForTypeActivity.KEY_MSG_TYPE, 0));
    }

    @Test
    public void loggedOutItAsksToLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app is started without signing in; the test waits until a token has been filled and
        // then lets 2000 ms of simulated time pass before opening the tab.
        waitFor(() -> !com.dalvilia.owner.config.AppDataConfig.TOKEN.isEmpty());
        passTime(2000);
        MaterialActivity a = open(main);
        passTime(100);
        // With nobody logged in, no type list is requested at all.
        assertNull(backend.lastCall("getPushMessageTypeList"));

        assertEquals(View.VISIBLE, a.findViewById(R.id.fmMessage_LoginLayout).getVisibility());
        // The login prompt takes the list's place: the prompt is visible and the refresh layout is
        // gone.
        assertEquals(View.GONE, a.findViewById(R.id.refreshLayout).getVisibility());
        a.findViewById(R.id.fmMessage_Login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLapsedSessionSignsInAgainAndAsksToRetry() {
        MainActivity main = startSignedIn();
        // Emptying the backend's sessions makes the current token fail on the next request.
        backend.sessions.clear();
        MaterialActivity a = open(main);
        // The screen signs in again by itself; the test waits until a login has been recorded and
        // a new session exists.
        waitFor(() -> backend.lastCall("login") != null && !backend.sessions.isEmpty());

        // The screen does not repeat the request; it asks the user to try again.
        assertEquals("长时间没操作,请稍后重试", lastToast());
    }
}
