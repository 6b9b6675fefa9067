/* Replaces the old EaseUI module, which no registry serves in a support-library form (the served ease-im-kit is androidx with another API): only what the chat screens use. */
package com.hyphenate.easeui;

/** Names of the chat screen's arguments and the app's hook that mirrors every sent message to its server. */
public class EaseConstant {
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    private static MsgSend messageSend;

    public static void setMessageSend(MsgSend send) {
        messageSend = send;
    }

    public static MsgSend getMessageSend() {
        return messageSend;
    }
}
