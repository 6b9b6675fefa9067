/*
 * Drives ChatActivity end to end: each test opens it with an intent like those the app's own
 * screens send, then waits until the chat fragment is attached and at least one bubble shows. It
 * then acts through the visible widgets and checks both the rendered bubbles and the requests and
 * rows the backend recorded. The before-step empties the static member lists and then signs in, so
 * no test sees members loaded by another. The helpers walk the live view tree, so they depend on
 * the bubble layout. Picker and camera flows are finished by handing results back through
 * Robolectric's shadow activity instead of running real pickers.
 */
package com.dalvilia.owner.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.beans.PushMessage;
import com.dalvilia.owner.projectEntity.ProjectEntityActivity;
import com.dalvilia.owner.utils.JsonUtil;
import com.dalvilia.owner.utils.NoHttpUtils;
import com.dalvilia.owner.utils.ParamsUtils;
import com.evtaro.jpush.JumpPageCode;
import com.evtaro.jpush.MyReceiver;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.ui.ChatActivity;
import com.hyphenate.chat.ui.ChatFragment;
import com.hyphenate.chat.ui.GroupDetailsActivity;
import com.hyphenate.easeui.utils.EaseUserUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/** The chat screen, opened with the intents the app sends, with the project's own members. */
public class ChatActivityTest extends AppTestBase {

    /**
     * The two member lists are statics that outlive a test, so they are emptied before the sign-in
     * that starts every test here.
     */
    @Before
    public void members() {
        ChatFragment.list_pu.clear();
        EaseUserUtils.getProjectUsers().clear();
        startSignedIn();
    }

    /** What ProjectEntityActivity's chat tab (and FM_Project_goutong) sends for project 12's group. */
    private ChatActivity openProjectGroup() {
        // Set before the launch because the chat's requests carry this static project id, which
        // the first test finds in updateChatTimeLog; the intent itself names only the group.
        ProjectEntityActivity.projectID = "12";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("GroupTitle", "翠湖苑 5-2-301").putExtra("userId", "g12");
        return open(intent);
    }

    private ChatActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume. The wait then pumps the
        // looper until the fragment is in the container and a bubble renders, so an empty history
        // would end in the base class's 15-second timeout.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitFor(() -> chat.getSupportFragmentManager().findFragmentById(com.dalvilia.owner.R.id.container) != null
                && !rows(chat).isEmpty());
        return chat;
    }

    /** The message bubbles, top to bottom. */
    private static java.util.List<String> rows(Activity a) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // The null check in the loop condition makes the result empty, not an exception, while no
        // list is attached yet, which lets open's wait keep polling.
        android.widget.ListView list = find(a.getWindow().getDecorView(), android.widget.ListView.class);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            // getView with a null convert view builds a fresh row for every adapter position, so
            // messages scrolled off screen are counted too.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            // Relies on the bubble layout: the row's child 1 holds the line, and that line's child
            // 1 is the text view. An image message yields its placeholder text, as the first
            // test's third row shows.
            ViewGroup line = (ViewGroup) row.getChildAt(1);
            out.add(((TextView) line.getChildAt(1)).getText().toString());
        }
        return out;
    }

    /**
     * Depth-first in child order, checking v itself first; returns the first match, or null when
     * the tree has none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void click(Activity a, String text) {
        // getTouchables returns only views that can take touches, so a plain label with the same
        // text is skipped; the first match is clicked, and an absent one fails the test.
        for (View v : a.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError(text + " not shown");
    }

    private static void send(Activity a, String text) {
        // Assumes the first EditText in the tree is the message input.
        find(a.getWindow().getDecorView(), android.widget.EditText.class).setText(text);
        click(a, "发送");
    }

    /**
     * Writes a real 40×30 JPEG, so the picture paths get a decodable file whose width (40) and
     * height (30) the tests can look for in the request.
     */
    private static File jpeg(File file) throws Exception {
        // The parent directory is created first so the stream can open even if the cache directory
        // is not there yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void projectGroupShowsTheServersHistoryAndMarksItRead() {
        ChatActivity chat = openProjectGroup();

        assertEquals(java.util.Arrays.asList("水电开槽今天完成了", "好的，明天我去现场看看", "[IMAGE]"), rows(chat));
        assertTrue(shown(chat).contains("翠湖苑 5-2-301"));
        assertTrue(shown(chat).contains("李经理  05-06 09:30"));
        // The first fetch of a freshly opened chat asks for messages after chat id 0, that is, the
        // whole history.
        assertEquals("0", backend.lastCall("getNewChatList").getString("chatID"));
        assertEquals("12", backend.lastCall("updateChatTimeLog").getString("projectID"));
        // Opening the chat also stores a read mark for the signed-in owner, user 501, the id the
        // personal tab test finds in the owners table.
        assertEquals(501, backend.find("chatTimeLogs", "ProjectID", "12").getIntValue("UserID"));
    }

    @Test
    public void pullingDownLoadsOlderMessages() {
        // Twenty-five texts are sent to project 13 through the app's synchronous request helper
        // before the screen opens, so the history holds more than one page.
        for (int i = 1; i <= 25; i++) {
            // Messages the owner sent before, as ChatFragment sends them.
            assertTrue(JsonUtil.isOK(NoHttpUtils.syncStringRequest("聊天", ParamsUtils.addChat("13", "第" + i + "条", "", 0, 0, 0, 0, 0)).get()));
        }
        ProjectEntityActivity.projectID = "13";
        ChatActivity chat = open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("GroupTitle", "南山小区 8-1-502").putExtra("userId", "g13"));
        // The first page holds the newest 20. With 25 messages that is the 6th through the 25th,
        // so the top row is the sixth.
        assertEquals(20, rows(chat).size());
        assertEquals("第6条", rows(chat).get(0));

        com.hyphenate.easeui.ui.EaseChatFragment.EaseChatMessageList list =
                find(chat.getWindow().getDecorView(), com.hyphenate.easeui.ui.EaseChatFragment.EaseChatMessageList.class);
        // Calls the list's refresh listener by reflection, the step a pull-down would trigger,
        // without simulating the gesture itself.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(
                org.robolectric.util.ReflectionHelpers.getField(list, "mListener"), "onRefresh");
        waitFor(() -> rows(chat).size() == 25);

        assertEquals("第1条", rows(chat).get(0));
        // The older page is requested relative to the chat id of the oldest message shown, the
        // sixth, which yields the remaining five.
        assertEquals(backend.find("chats", "Content", "第6条").getString("ChatID"), backend.lastCall("getHistoryChatList").getString("chatID"));
    }

    @Test
    public void sentTextShowsAndIsMirroredForTheNextPull() {
        ChatActivity chat = openProjectGroup();

        send(chat, "水管走向确认了吗");
        // Sending posts to the server off the main thread, so the wait pumps the looper until the
        // request has arrived.
        waitFor(() -> backend.lastCall("addChat") != null);

        // Index 3 because the project 12 group starts with three history rows, so the sent text
        // appears right after them.
        assertEquals("水管走向确认了吗", rows(chat).get(3));
        JSONObject call = backend.lastCall("addChat");
        assertEquals("12", call.getString("projectID"));
        assertEquals("水管走向确认了吗", call.getString("content"));
        JSONObject stored = backend.table("chats").getJSONObject(backend.table("chats").size() - 1);
        // The stored row carries the owner's chat user name and ChatType 0 for text; the picture
        // test expects 1 for an image.
        assertEquals("owner501", stored.getString("HxUserName"));
        assertEquals("0", stored.getString("ChatType"));
        assertEquals("12", stored.getString("ProjectID"));
    }

    /** Types "@", picks 李经理 in the member list that opens, and answers the input. */
    private android.widget.EditText atPicked(ChatActivity chat) {
        // The @ picker draws on list_pu, so it must be filled by the chat's member load before "@"
        // is typed.
        waitFor(() -> !ChatFragment.list_pu.isEmpty());
        android.widget.EditText input = find(chat.getWindow().getDecorView(), android.widget.EditText.class);
        // Typing "@" with the cursor right after it makes the chat start the member picker for a
        // result, which getNextStartedActivityForResult then takes.
        input.setText("@");
        input.setSelection(1);

        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        GroupDetailsActivity picker = Robolectric.buildActivity(GroupDetailsActivity.class, pick.intent).setup().get();
        android.widget.ListView people = find(picker.getWindow().getDecorView(), android.widget.ListView.class);
        int row = 0;
        while (!"项目经理: 李经理".equals(people.getAdapter().getItem(row))) row++;
        people.performItemClick(null, row, row);
        // Hands the picker's result code and intent back to the chat as onActivityResult would,
        // after which the input holds the mention and a trailing space.
        shadowOf(chat).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("@李经理 ", input.getText().toString());
        return input;
    }

    @Test
    public void theAtPickerInsertsThePickedMemberAndTheTextIsAddressedToThem() throws Exception {
        ChatActivity chat = openProjectGroup();
        atPicked(chat).append("明天几点到现场");
        click(chat, "发送");
        waitFor(() -> backend.lastCall("addChat") != null);
        assertEquals("@李经理 明天几点到现场", backend.lastCall("addChat").getString("content"));
        // The picked member's user id, 32, becomes toUserID; staff32 in the incoming-message test
        // is the same member.
        assertEquals("32", backend.lastCall("addChat").getString("toUserID"));

        // A picture sent after it goes to the group, not to 李经理.
        click(chat, "+");
        // The picture sent after the addressed text must not inherit its mention, so its toUserID
        // is expected to be empty.
        click(chat, "图片");
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(jpeg(new File(chat.getCacheDir(), "after.jpg")))));
        // Waits on the content prefix, because lastCall("addChat") already holds the earlier text
        // and a null check would return at once.
        waitFor(() -> backend.lastCall("addChat").getString("content").startsWith("<img"));
        assertEquals("", backend.lastCall("addChat").getString("toUserID"));
    }

    @Test
    public void anAtWhoseMembersCannotBeHadIsSentToTheGroup() {
        ChatActivity chat = openProjectGroup();
        android.widget.EditText input = atPicked(chat);
        // The members are gone by the time it is sent, here and on the server.
        ChatFragment.list_pu.clear();
        // After the pick, both the client list and the server's member rows for project 12 are
        // removed, so the name cannot be resolved. The text still goes out, but with an empty
        // toUserID.
        backend.table("projectMembers").removeIf(o -> "12".equals(((JSONObject) o).getString("ProjectID")));
        input.append("明天几点到现场");
        click(chat, "发送");
        waitFor(() -> backend.lastCall("addChat") != null);
        assertEquals("@李经理 明天几点到现场", backend.lastCall("addChat").getString("content"));
        assertEquals("", backend.lastCall("addChat").getString("toUserID"));
    }

    @Test
    public void lapsedSessionSignsInAgainAndSendsTheText() {
        ChatActivity chat = openProjectGroup();
        // Dropping every session makes the token the app holds unknown to the backend.
        backend.sessions.clear();

        send(chat, "在吗");
        // The wait only ends once the text has been stored after the retry, so index 4 is the new
        // row.
        waitFor(() -> backend.table("chats").size() == 5);

        assertEquals("在吗", backend.table("chats").getJSONObject(4).getString("Content"));
        // The last request received is addChat, so the renewed sign-in came before the resent
        // text, not after it.
        assertEquals("addChat", backend.received.getJSONObject(backend.received.size() - 1).getString("action"));
    }

    @Test
    public void pickedPictureIsUploadedAndSentAsAnImgTag() throws Exception {
        ChatActivity chat = openProjectGroup();
        File picture = jpeg(new File(chat.getCacheDir(), "picked.jpg"));

        click(chat, "+");
        click(chat, "图片");
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // The gallery pick is started with ACTION_PICK, and the result carries the file's Uri as
        // its data.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> backend.lastCall("addChat") != null);

        // Only one upload happens in this test, so the single key is the stored picture's path.
        String path = backend.uploads.keySet().iterator().next();
        JSONObject call = backend.lastCall("addChat");
        assertEquals("<img src=\"" + path + "\" />", call.getString("content"));
        // The width sent is the picked JPEG's 40 pixels.
        assertEquals("40", call.getString("width"));
        assertEquals("no @, to the group", "", call.getString("toUserID"));
        JSONObject stored = backend.find("chats", "Src", path);
        assertEquals("1", stored.getString("ChatType"));
        // Four rows: the three history messages plus the picture.
        assertEquals(4, rows(chat).size());
    }

    @Test
    public void takenPictureIsUploadedAndSent() throws Exception {
        ChatActivity chat = openProjectGroup();

        click(chat, "+");
        click(chat, "拍照");
        ShadowActivity.IntentForResult take = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        // The camera result carries a bitmap in the "data" extra, the form ACTION_IMAGE_CAPTURE
        // returns when no output Uri is given; its height of 30 must reach the request.
        shadowOf(chat).receiveResult(take.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        waitFor(() -> backend.lastCall("addChat") != null);

        assertTrue(backend.lastCall("addChat").getString("content").startsWith("<img src=\"/upload/"));
        assertEquals("30", backend.lastCall("addChat").getString("height"));
    }

    @Test
    public void refusedUploadShowsTheServersMessage() throws Exception {
        // Replacing the upfileImg action makes the backend refuse the upload with this message.
        backend.actions.put("upfileImg", req -> {
            throw new Backend.Refusal("图片太大");
        });
        ChatActivity chat = openProjectGroup();
        File picture = jpeg(new File(chat.getCacheDir(), "big.jpg"));

        click(chat, "+");
        click(chat, "图片");
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The wait needs both the upload request and the toast, so the refusal text must reach the
        // screen.
        waitFor(() -> backend.lastCall("upfileImg") != null && "图片太大".equals(lastToast()));

        // A refused upload sends no chat message.
        assertNull(backend.lastCall("addChat"));
    }

    @Test
    public void messageForTheOpenGroupShows() {
        ChatActivity chat = openProjectGroup();

        // The message is fed in through the chat client's receive as if it had arrived from the
        // group. The sender's display name and the current time, formatted MM-dd HH:mm, head the
        // new bubble.
        EMClient.getInstance().chatManager().receive(incoming("g12", "staff32", "明天上午进场贴砖"));
        waitFor(() -> rows(chat).size() == 4);

        assertEquals("明天上午进场贴砖", rows(chat).get(3));
        assertTrue(shown(chat).contains("李经理  " + android.text.format.DateFormat.format("MM-dd HH:mm", System.currentTimeMillis())));
    }

    @Test
    public void messageWhileClosedIsOpenedFromThePush() {
        // Received before any chat screen exists, so it must be picked up when the chat is later
        // opened from the push.
        EMClient.getInstance().chatManager().receive(incoming("g12", "staff32", "瓷砖到货了"));
        PushMessage push = new PushMessage();
        push.setJumpPageCode(JumpPageCode.Chat_GP_501003);
        push.setProjectID("12");

        MyReceiver.JumpTo(push, RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        // JumpTo may start other screens first, so the poll consumes started intents and keeps
        // only the first one that targets ChatActivity.
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && ChatActivity.class.getName().equals(next.getComponent().getClassName())) started[0] = next;
            return started[0] != null;
        });
        assertEquals("g12", started[0].getStringExtra("userId"));
        ChatActivity chat = open(started[0]);

        // The message received while the chat was closed follows the three history rows.
        assertEquals(java.util.Arrays.asList("水电开槽今天完成了", "好的，明天我去现场看看", "[IMAGE]", "瓷砖到货了"), rows(chat));
    }

    @Test
    public void theSameChatOpenedAgainWhileItsHistoryLoadsStaysOpen() {
        ProjectEntityActivity.projectID = "12";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("GroupTitle", "翠湖苑 5-2-301").putExtra("userId", "g12");
        // newIntent arrives after create but before start, that is, the same chat is delivered
        // again while its first history load is still in flight.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).create();
        controller.newIntent(new Intent(intent));
        ChatActivity chat = controller.start().resume().visible().get();
        waitFor(() -> !rows(chat).isEmpty());

        assertFalse(chat.isFinishing());
        assertEquals(java.util.Arrays.asList("水电开槽今天完成了", "好的，明天我去现场看看", "[IMAGE]"), rows(chat));
    }

    private static EMMessage incoming(String group, String from, String text) {
        // createTxtSendMessage builds an outgoing message; its sender and chat type are then
        // overwritten so it reads as a group message from that member.
        EMMessage m = EMMessage.createTxtSendMessage(text, group);
        m.setFrom(from);
        m.setChatType(EMMessage.ChatType.GroupChat);
        return m;
    }

    @Test
    public void consultationFromTheMessageCentreUsesTheOwnerGroupActions() {
        // What FM_Message.goToConsultation sends (it fills the members first).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("GroupTitle", "北欧风三居咨询").putExtra("Consultation", true)
                .putExtra("projectID", "72").putExtra("userId", "c72");
        // The Consultation flag and the projectID extra route the chat to the owner-group actions,
        // keyed by group 72 instead of a project.
        ChatActivity chat = open(intent);

        assertEquals(java.util.Arrays.asList("您好，请问房子建筑面积多大？"), rows(chat));
        assertTrue(shown(chat).contains("北欧风三居咨询"));
        assertEquals("72", backend.lastCall("getOwnerNewChatList").getString("groupID"));
        assertEquals("72", backend.lastCall("updateOwnerChatTimeLog").getString("GroupId"));

        send(chat, "120平米");
        waitFor(() -> backend.lastCall("addOwnerChat") != null);
        assertEquals("72", backend.lastCall("addOwnerChat").getString("groupID"));
        // Passes null when no row for group 72 exists, so that case fails as a plain mismatch.
        // Otherwise it compares the newest row's content.
        assertEquals("120平米", backend.find("chats", "GroupID", "72") == null ? null
                : backend.table("chats").getJSONObject(backend.table("chats").size() - 1).getString("Content"));
        assertEquals("120平米", rows(chat).get(1));
    }
}
