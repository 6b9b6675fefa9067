/*
 * Simulates JPush by broadcasting the intents it would deliver to the app's manifest receiver,
 * then checks the activity the receiver starts and the requests it makes. A tapped notification
 * carries a JSON extra with a record ID; the receiver fetches that push entity from the backend
 * and chooses a screen by it, and an empty extra leads to the main screen with no fetch. Starts
 * from the receiver are recorded on the application, so every check reads the application's
 * shadow, which is drained of startup starts first. The tests also cover a lapsed session, a
 * record that belongs to another owner, and broadcasts that only report receipt.
 */
package com.dalvilia.owner.messageAndNotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.blog.ProjectStageAcceptActivity;
import com.dalvilia.owner.workOrder.WorkOrderEntityActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.ui.ChatActivity;
import com.hyphenate.easeui.utils.EaseUserUtils;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Pushes arrive as the broadcasts JPush sends to MyReceiver (manifest, category com.dalvilia.owner). */
public class PushTest extends AppTestBase {

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private void signedIn() {
        startSignedIn();
        // Empties the application's start queue so the first start read later is the one the push
        // caused.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drops what the start itself opened
        }
    }

    /** The intent JPush sends when the user taps a notification. */
    private static Intent opened(String extra) {
        // The category and package target the app's own receiver; the extras are a notification
        // ID, the alert text and the JSON extra that names the record.
        return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.dalvilia.owner")
                .setPackage("com.dalvilia.owner")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
                .putExtra("cn.jpush.android.ALERT", "您有新的消息")
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
    }

    private Intent deliver(Intent push) {
        app().sendBroadcast(push);
        // Peeking leaves the start queued, so the next line can take it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent i = shadowOf(app()).getNextStartedActivity();
        // Starts from a receiver have no activity task to join, so each one must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return i;
    }

    @Test
    public void aWorkOrderPushOpensTheWorkOrder() {
        signedIn();
        // Record 3004 leads to project 12's work order 802, passed as string extras in a bundle.
        Intent i = deliver(opened("{\"recordID\":3004}"));

        assertEquals("3004", backend.lastCall("getPushMessageEntity").getString("recordID"));
        // Opening the push also marks the record as read on the backend.
        assertTrue(backend.find("pushMessages", "RecordID", 3004).getBooleanValue("IsLook"));
        assertEquals(WorkOrderEntityActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("12", i.getExtras().getString("projectID"));
        assertEquals("802", i.getExtras().getString("workOrderID"));
    }

    @Test
    public void anAcceptancePushOpensTheAcceptance() {
        signedIn();
        Intent i = deliver(opened("{\"recordID\":3002}"));

        assertEquals(ProjectStageAcceptActivity.class.getName(), i.getComponent().getClassName());
        // This screen takes the project ID under "ProjectID", capitalised, unlike the work order's
        // "projectID".
        assertEquals("12", i.getStringExtra("ProjectID"));
    }

    @Test
    public void aProjectPushAndAPushWithoutExtrasOpenTheMainScreen() {
        signedIn();
        assertEquals(MainActivity.class.getName(), deliver(opened("{\"recordID\":3001}")).getComponent().getClassName());
        // Cleared requests let the check below prove the empty extra made no entity fetch.
        backend.received.clear();
        assertEquals(MainActivity.class.getName(), deliver(opened("")).getComponent().getClassName());
        assertNull(backend.lastCall("getPushMessageEntity"));
    }

    @Test
    public void aChatPushJoinsTheProjectGroupAndOpensItsChat() {
        signedIn();
        // Record 3005 leads to a group chat: chat type 2 with user ID "g12", the chat ID of
        // project 12.
        Intent i = deliver(opened("{\"recordID\":3005}"));

        assertEquals(ChatActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("chatType", 0));
        assertEquals("g12", i.getStringExtra("userId"));
        assertEquals("12", backend.lastCall("getProjectUserByProjectID").getString("projectID"));
        // The receiver joins the group before opening it, so the group is known to the chat client
        // by then.
        assertNotNull(EMClient.getInstance().groupManager().getGroup("g12"));
        // The project's four confirmed members, by their chat names.
        assertEquals("[staff31, staff32, staff33, owner501]", EaseUserUtils.getProjectUsers().stream()
                .map(u -> u.optString("phxid")).collect(java.util.stream.Collectors.toList()).toString());
    }

    @Test
    public void aPushOnALapsedSessionSignsInAgainAndThenOpens() {
        signedIn();
        // Emptying the sessions lapses the token; cleared requests make sure the login checked
        // below comes from this push.
        backend.sessions.clear();
        backend.received.clear();
        Intent i = deliver(opened("{\"recordID\":3003}"));

        // The receiver signs in again with the stored mobile and only then opens record 3003's
        // work order, 801.
        assertEquals("13800000001", backend.lastCall("login").getString("mobile"));
        assertEquals("801", i.getExtras().getString("workOrderID"));
    }

    @Test
    public void aPushOfAnotherOwnerShowsTheServersMessage() {
        signedIn();
        // Giving record 3001 to owner 502 makes the backend refuse it to this owner.
        backend.find("pushMessages", "RecordID", 3001).put("UserID", 502);
        app().sendBroadcast(opened("{\"recordID\":3001}"));
        waitFor(() -> "消息不存在".equals(lastToast()));
        // After the server's message is shown, nothing is started.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void pushesThatWereOnlyReceivedOpenNothing() {
        signedIn();
        // A registration ID, a custom message and a notification that was only received, with the
        // same extra as the work-order push, come in turn; none of the three should act.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).addCategory("com.dalvilia.owner")
                .setPackage("com.dalvilia.owner").putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1"));
        app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.dalvilia.owner")
                .setPackage("com.dalvilia.owner").putExtra(JPushInterface.EXTRA_MESSAGE, "hello"));
        app().sendBroadcast(opened("{\"recordID\":3004}").setAction(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        passTime(100);

        // Nothing starts, and no push entity is requested, even for the received notification.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(backend.lastCall("getPushMessageEntity"));
    }
}
