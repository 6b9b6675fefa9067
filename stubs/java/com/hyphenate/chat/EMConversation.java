/* Stand-in for the Hyphenate IM SDK: the served io.hyphenate:hyphenate-chat cannot load its native library on this host. A conversation: the messages of one chat partner, group or room, kept in memory in arrival order. */
package com.hyphenate.chat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String id;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unread;

    EMConversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }

    synchronized void receive(EMMessage message) {
        messages.add(message);
        unread++;
    }

    public synchronized int getUnreadMsgCount() {
        return unread;
    }

    public synchronized void markAllMessagesAsRead() {
        unread = 0;
    }

    /**
     * Adds the rows of the user's message store for this conversation (table message: msgid, msgbody
     * JSON with from, to and bodies, msgtime, bodytype, msgtype, msgdirection 0 sent / 1 received)
     * that are not in memory yet, and keeps the messages in time order.
     */
    public synchronized void loadStored() {
        File file = EMClient.getInstance().store();
        if (file == null || !file.exists()) return;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select msgid, msgbody, msgtime, bodytype, msgtype, msgdirection from message where conversation = ?", new String[]{id})) {
            while (c.moveToNext()) {
                String msgId = c.getString(0);
                if (find(msgId) || c.isNull(1)) continue;
                JSONObject body = new JSONObject(c.getString(1));
                JSONArray bodies = body.optJSONArray("bodies");
                String text = bodies == null || bodies.length() == 0 ? null : bodies.getJSONObject(0).optString("msg", null);
                EMMessage m = EMMessage.stored(msgId, TYPES[c.getInt(3)], c.getInt(5) == 0 ? EMMessage.Direct.SEND : EMMessage.Direct.RECEIVE,
                        EMMessage.ChatType.values()[c.getInt(4)], body.optString("from"), body.optString("to"), c.getLong(2), text);
                messages.add(m);
            }
        } catch (JSONException | RuntimeException e) {
            // a table not written yet or a row the app wrote in another form: nothing to add
        } finally {
            db.close();
        }
        Collections.sort(messages, new Comparator<EMMessage>() {
            @Override
            public int compare(EMMessage a, EMMessage b) {
                return Long.compare(a.getMsgTime(), b.getMsgTime());
            }
        });
    }

    /** The store's bodytype numbers. */
    private static final EMMessage.Type[] TYPES = {EMMessage.Type.TXT, EMMessage.Type.IMAGE, EMMessage.Type.VIDEO, EMMessage.Type.LOCATION, EMMessage.Type.VOICE};

    private boolean find(String msgId) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(msgId)) return true;
        }
        return false;
    }

    /**
     * Only the in-memory copy is removed here; the SDK also deletes the message from its local
     * database.
     */
    public synchronized void removeMessage(String msgId) {
        for (Iterator<EMMessage> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().getMsgId().equals(msgId)) it.remove();
        }
    }
}
