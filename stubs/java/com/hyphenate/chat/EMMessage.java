/*
 * Stand-in for the Hyphenate IM SDK: the served io.hyphenate:hyphenate-chat cannot load its native library on this host.
 * A message kept in memory: sender, recipient, chat type, direction, status, time, body and attributes.
 */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage implements Parcelable {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    private static final AtomicLong SEQ = new AtomicLong();

    private String msgId;
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private Direct direct;
    private Status status = Status.CREATE;
    private Type type;
    private long msgTime;
    private EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();
    private transient EMCallBack statusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgTime = System.currentTimeMillis();
        this.msgId = msgTime + "-" + SEQ.incrementAndGet();
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage m = new EMMessage(Type.TXT, Direct.SEND);
        m.body = new EMTextMessageBody(content);
        m.from = EMClient.getInstance().getCurrentUser();
        m.to = to;
        return m;
    }

    /** A picture to send; the app uploads the file itself. */
    public static EMMessage createImageSendMessage(String imagePath, String to) {
        // No message body is attached, so getBody() gives null for this picture, unlike the SDK,
        // whose image messages carry an image body that holds the file.
        EMMessage m = new EMMessage(Type.IMAGE, Direct.SEND);
        m.from = EMClient.getInstance().getCurrentUser();
        m.to = to;
        return m;
    }

    /** A message read back from the message store (text is the body of a text message). */
    static EMMessage stored(String msgId, Type type, Direct direct, ChatType chatType, String from, String to, long time, String text) {
        EMMessage m = new EMMessage(type, direct);
        m.msgId = msgId;
        m.chatType = chatType;
        m.from = from;
        m.to = to;
        m.msgTime = time;
        m.status = Status.SUCCESS;
        if (type == Type.TXT && text != null) m.body = new EMTextMessageBody(text);
        return m;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    /**
     * Package-private in this stub, so only the chat manager sets the direction; the SDK's
     * EMMessage exposes setDirection publicly.
     */
    void setDirection(Direct direct) {
        this.direct = direct;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return statusCallback;
    }

    /** A single chat's conversation is the other party; a group's or room's is the group. */
    public String conversationId() {
        return chatType == ChatType.Chat && direct == Direct.RECEIVE ? from : to;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object v = attributes.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object v = attributes.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object v = attributes.get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type.name());
        out.writeString(direct.name());
        out.writeString(msgId);
        out.writeString(from);
        out.writeString(to);
        out.writeString(chatType.name());
        out.writeString(status.name());
        out.writeLong(msgTime);
        out.writeString(body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : null);
        out.writeMap(attributes);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage m = new EMMessage(Type.valueOf(in.readString()), Direct.valueOf(in.readString()));
            m.msgId = in.readString();
            m.from = in.readString();
            m.to = in.readString();
            m.chatType = ChatType.valueOf(in.readString());
            m.status = Status.valueOf(in.readString());
            m.msgTime = in.readLong();
            String text = in.readString();
            if (text != null) m.body = new EMTextMessageBody(text);
            in.readMap(m.attributes, EMMessage.class.getClassLoader());
            return m;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
