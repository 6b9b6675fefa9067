package com.hyphenate.chat.msgAndMsgType;

import org.litepal.crud.DataSupport;

/**
 * What is known locally of a project's chat (LitePal row): the range of server chat ids and times already stored, so only newer or older messages are fetched.
 */
public class ProjectMessageInfo extends DataSupport {
    /**
     * LitePal maps each field to a column, so renaming a field changes the stored table.
     */
    private String projectID;
    private String projectName;
    /**
     * Newest (max) and oldest (min) message stored, by server chat id; the two times below hold
     * the same bounds by time.
     */
    private long maxChatID;
    private long minChatID;
    private long maxChatTime;
    private long minChatTime;

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public long getMaxChatID() {
        return maxChatID;
    }

    public void setMaxChatID(long maxChatID) {
        this.maxChatID = maxChatID;
    }

    public long getMinChatID() {
        return minChatID;
    }

    public void setMinChatID(long minChatID) {
        this.minChatID = minChatID;
    }

    public long getMaxChatTime() {
        return maxChatTime;
    }

    public void setMaxChatTime(long maxChatTime) {
        this.maxChatTime = maxChatTime;
    }

    public long getMinChatTime() {
        return minChatTime;
    }

    public void setMinChatTime(long minChatTime) {
        this.minChatTime = minChatTime;
    }

}
