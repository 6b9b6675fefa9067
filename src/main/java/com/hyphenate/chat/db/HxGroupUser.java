package com.hyphenate.chat.db;

import org.litepal.crud.DataSupport;

/**
 * Cached members of a chat group (the server's group-user JSON), keyed by the server's group id
 * (messageID). The cache is trusted for a limited time, after which the members are fetched again.
 */
public class HxGroupUser extends DataSupport {
    /** One hour. */
    private static final long TIME_TO_LIVE = 60L * 60 * 1000;

    private String messageID;
    private String hxChatGroupID;
    private String userInfo;
    private long addTime;

    public HxGroupUser() {
    }

    /**
     * addTime is in milliseconds since the epoch, as from System.currentTimeMillis.
     */
    public HxGroupUser(String messageID, String hxChatGroupID, String userInfo, long addTime) {
        this.messageID = messageID;
        this.hxChatGroupID = hxChatGroupID;
        this.userInfo = userInfo;
        this.addTime = addTime;
    }

    /**
     * A negative age means addTime is in the future; that also counts as stale. An addTime of 0,
     * the default, is always stale. At exactly one hour, the record is still fresh.
     */
    public boolean outOfTime() {
        long age = System.currentTimeMillis() - addTime;
        return age < 0 || age > TIME_TO_LIVE;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getHxChatGroupID() {
        return hxChatGroupID;
    }

    public void setHxChatGroupID(String hxChatGroupID) {
        this.hxChatGroupID = hxChatGroupID;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
