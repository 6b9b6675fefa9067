/* Replaces the old EaseUI module, which no registry serves in a support-library form (the served ease-im-kit is androidx with another API): only what the chat screens use. */
package com.hyphenate.easeui;

/** Told of every message the user sends from the chat screen: type is the chat type, hxid the sender. */
public interface MsgSend {
    void sendVoiceMessage(int type, String path, String hxid);

    void sendVideoMessage(int type, String path, String hxid);

    void sendTextMessage(int type, String text, String hxid);

    void sendText4AtMessage(int type, String text, String atUserId, String hxid);

    void sendImageMessage(int type, String path, String hxid);

    void sendLocationMessage(int type, double latitude, double longitude, String locStr, String hxid);
}
