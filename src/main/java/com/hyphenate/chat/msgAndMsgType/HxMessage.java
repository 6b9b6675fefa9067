/*
 * Describes one chat message row that LitePal persists, because the class extends DataSupport.
 * Each column has a private field with a plain getter and setter. The fields start with fixed
 * defaults, so a new object can be saved without setting every column. A set of string constants
 * repeats each field's name for code that names columns as text. A fixed folder path sits
 * alongside them.
 */
package com.hyphenate.chat.msgAndMsgType;

import org.litepal.crud.DataSupport;

public class HxMessage extends DataSupport {
    public long getMsgid() {
        return msgid;
    }

    public void setMsgid(long msgid) {
        this.msgid = msgid;
    }

    public long getMsgtime() {
        return msgtime;
    }

    public void setMsgtime(long msgtime) {
        this.msgtime = msgtime;
    }

    public int getMsgdirection() {
        return msgdirection;
    }

    public void setMsgdirection(int msgdirection) {
        this.msgdirection = msgdirection;
    }

    public String getConversation() {
        return conversation;
    }

    public void setConversation(String conversation) {
        this.conversation = conversation;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public int getIsacked() {
        return isacked;
    }

    public void setIsacked(int isacked) {
        this.isacked = isacked;
    }

    public int getIsdelivered() {
        return isdelivered;
    }

    public void setIsdelivered(int isdelivered) {
        this.isdelivered = isdelivered;
    }

    public int getIslistened() {
        return islistened;
    }

    public void setIslistened(int islistened) {
        this.islistened = islistened;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsgbody() {
        return msgbody;
    }

    public void setMsgbody(String msgbody) {
        this.msgbody = msgbody;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getBodytype() {
        return bodytype;
    }

    public void setBodytype(int bodytype) {
        this.bodytype = bodytype;
    }

    public long getServertime() {
        return servertime;
    }

    public void setServertime(long servertime) {
        this.servertime = servertime;
    }

    /**
     * msgid starts at 0 until a setter assigns an id.
     */
    private long msgid=0;
    private long msgtime;
    private int msgdirection;
    /**
     * conversation and msgbody start as empty strings rather than null, so their getters return
     * null only if a setter stored null.
     */
    private String conversation = "";
    /**
     * The flag columns are ints, not booleans. New objects start with isread 1, isacked,
     * isdelivered and islistened 0, status 2 and msgtype 1. Callers must set any other value
     * explicitly.
     */
    private int isread = 1;
    private int isacked = 0;
    private int isdelivered = 0;
    private int islistened = 0;
    private int status = 2;
    private String msgbody = "";
    private int msgtype = 1;
    /**
     * bodytype, msgtime, msgdirection and servertime have no initializer, so they start at 0.
     */
    private int bodytype;
    private long servertime;


    /**
     * Each constant must match its field's name exactly; renaming a field without updating its
     * constant leaves text-based column references pointing at a name that no longer exists.
     */
    public static final String FName_msgid = "msgid";
    public static final String FName_msgtime = "msgtime";
    public static final String FName_msgdirection = "msgdirection";
    public static final String FName_conversation = "conversation";
    public static final String FName_isread = "isread";
    public static final String FName_isacked = "isacked";
    public static final String FName_isdelivered = "isdelivered";
    public static final String FName_islistened = "islistened";
    public static final String FName_status = "status";
    public static final String FName_msgbody = "msgbody";
    public static final String FName_msgtype = "msgtype";
    public static final String FName_bodytype = "bodytype";
    public static final String FName_servertime = "servertime";

    /**
     * This is only the folder, with no per-user file name, and it is fixed to one package path
     * regardless of the Context in use.
     */
    public static final String dbpath = "/data/data/com.dalvilia.owner/files/easemobDB";
}
