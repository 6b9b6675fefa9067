/* Stand-in for the Hyphenate IM SDK: the served io.hyphenate:hyphenate-chat cannot load its native library on this host. The nickname shown in offline pushes, kept for the logged-in user. */
package com.hyphenate.chat;

public class EMPushManager {
    private String nickname;

    EMPushManager() {
    }

    public synchronized boolean updatePushNickname(String nick) {
        if (EMClient.getInstance().getCurrentUser() == null || nick == null || nick.isEmpty()) return false;
        nickname = nick;
        return true;
    }
}
