/* Stand-in for the Hyphenate IM SDK: the served io.hyphenate:hyphenate-chat cannot load its native library on this host. The groups the logged-in user has joined, kept in memory. */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new HashMap<>();

    EMGroupManager() {
    }

    /** Groups live in memory for the session, so they are loaded already. */
    public void loadAllGroups() {
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /**
     * The SDK asks the server to join; this stub only records the group.
     */
    public synchronized void joinGroup(String groupId) throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null) throw new HyphenateException(EMClient.USER_NOT_LOGIN, "not logged in");
        if (groupId == null || groupId.isEmpty()) throw new HyphenateException(EMClient.GROUP_INVALID_ID, "empty group id");
        if (!groups.containsKey(groupId)) groups.put(groupId, new EMGroup(groupId));
    }

    synchronized void clear() {
        groups.clear();
    }
}
