/*
 * Opens the notice detail screen for a notice ID passed as an extra, then checks what it shows,
 * what it marks on the backend and how a reply is sent. Replies are counted through the
 * RecyclerView adapter, which is absent until loading ends. The tests cover a successful reply, an
 * empty reply refused before any request, and a notice the server refuses.
 */
package com.dalvilia.owner.messageAndNotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** "公告详情": a notice with its replies; send a reply. */
public class NoticeXQActivityTest extends AppTestBase {

    private NoticeXQActivity open(int noticeId) {
        startSignedIn();
        // As MessageForTypeActivity's notice rows send it.
        Intent i = new Intent().putExtra(NoticeXQActivity.KEY_NID, noticeId);
        // The notice ID is the only extra the screen is given.
        return Robolectric.buildActivity(NoticeXQActivity.class, i).setup().get();
    }

    private static int replies(NoticeXQActivity a) {
        RecyclerView list = a.findViewById(R.id.notice_list);
        // A null adapter counts as zero replies, so the helper can be polled before loading ends.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void showsTheNoticeAndSendsAReply() {
        NoticeXQActivity a = open(41);
        // The title and the reply list may arrive at different times, so the wait covers both.
        waitFor(() -> replies(a) == 1 && shown(a).contains("春节期间停工通知"));
        assertTrue(shown(a).contains("春节期间停工通知"));
        assertTrue(shown(a).contains("发布人:李经理  2024-01-20 09:00:00"));
        assertTrue(shown(a).contains("节后2月19日复工"));
        // Opening the notice marks it as read on the backend.
        assertTrue(backend.find("notices", "NoticeID", 41).getBooleanValue("IsLook"));

        ((EditText) a.findViewById(R.id.notice_msg_ReEdit)).setText("  收到,谢谢  ");
        a.findViewById(R.id.notice_re).performClick();
        waitFor(() -> replies(a) == 2);

        assertEquals("回复成功", lastToast());
        JSONArray stored = backend.table("noticeReplies");
        // The newest reply is the table's last row, and it holds the text without the spaces.
        assertEquals("收到,谢谢", stored.getJSONObject(stored.size() - 1).getString("ReplyContent"));
        // After a successful send the input box is emptied.
        assertEquals("", ((EditText) a.findViewById(R.id.notice_msg_ReEdit)).getText().toString());
        assertTrue(shown(a).contains("收到,谢谢"));
        System.out.println("公告详情: " + shown(a));
    }

    @Test
    public void anEmptyReplyIsAskedFor() {
        NoticeXQActivity a = open(42);
        // Waiting for the reply list means the screen has finished loading before send is pressed
        // with an empty box.
        waitFor(() -> backend.lastCall("getNoticeReplyListPage") != null);
        a.findViewById(R.id.notice_re).performClick();

        assertEquals("请先填写回复内容", lastToast());
        // The empty reply is stopped on the device: no send request reaches the backend.
        assertNull(backend.lastCall("sendNoticeReply"));
    }

    @Test
    public void aNoticeTheServerRefusesClosesTheScreen() {
        NoticeXQActivity a = open(43);
        // The backend refuses notice 43, and the screen finishes itself after showing the server's
        // message.
        waitFor(a::isFinishing);

        assertEquals("公告不存在", lastToast());
    }
}
