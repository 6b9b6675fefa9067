/*
 * Stand-in for the Hyphenate IM SDK: the served io.hyphenate:hyphenate-chat cannot load its native library on this host.
 * Conversations and messages are kept in memory for the logged-in user. sendMessage stores the message in
 * its conversation (a group message so lands in that group's conversation) and answers its status callback.
 * Incoming messages enter through receive(EMMessage), public for tests and for whatever stands in for the
 * server: it stores the message in its conversation and delivers it to the registered listeners, as the SDK
 * does with what the server pushes. A conversation also takes the messages stored for it in the user's
 * message store (see EMConversation.loadStored).
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation c = conversations.get(id);
        if (c == null && createIfNotExists) {
            c = new EMConversation(id);
            conversations.put(id, c);
        }
        if (c != null) c.loadStored();
        return c;
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** Conversations live in memory for the session, so they are loaded already. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * The SDK sends asynchronously, but this stub stores the message and answers the callback
     * before returning, on the caller's thread.
     */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) callback.onError(EMClient.USER_NOT_LOGIN, "not logged in");
            return;
        }
        if (message.getFrom() == null) message.setFrom(user);
        message.setDirection(EMMessage.Direct.SEND);
        message.setStatus(EMMessage.Status.INPROGRESS);
        getConversation(message.conversationId(), typeOf(message), true).appendMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) callback.onSuccess();
    }

    public void receive(EMMessage message) {
        message.setDirection(EMMessage.Direct.RECEIVE);
        message.setStatus(EMMessage.Status.SUCCESS);
        getConversation(message.conversationId(), typeOf(message), true).receive(message);
        List<EMMessage> list = Collections.singletonList(message);
        for (EMMessageListener l : listeners) l.onMessageReceived(list);
    }

    synchronized void clear() {
        conversations.clear();
    }

    private static EMConversation.EMConversationType typeOf(EMMessage message) {
        return EMConversation.EMConversationType.valueOf(message.getChatType().name());
    }
}
