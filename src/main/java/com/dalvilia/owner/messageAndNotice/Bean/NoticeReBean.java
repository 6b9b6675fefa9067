/*
 * Holds one reply to a notice: its own ID, the notice and merchant it belongs to, the reply text,
 * and the author's ID, name, logo, type name and time.
 */
package com.dalvilia.owner.messageAndNotice.Bean;

/**
 * 公告回复
 */
public class NoticeReBean {

    /**
     * NoticeXQActivity treats an ID of 0 as an entry to hide, keeping its row but making its
     * contents invisible.
     */
    private int ID;
    private int NoticeID;
    private int MerchantID;
    /**
     * Shown as plain text in the reply row, not rendered as HTML.
     */
    private String ReplyContent;
    private int UserID;
    private String UserName;
    private String AddTime;
    /**
     * Stored as returned; NoticeXQActivity passes it through UUtils.getImageUrl before loading it
     * with Glide.
     */
    private String UserLogo;
    private String UserTypeName;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getNoticeID() {
        return NoticeID;
    }

    public void setNoticeID(int NoticeID) {
        this.NoticeID = NoticeID;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int MerchantID) {
        this.MerchantID = MerchantID;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String ReplyContent) {
        this.ReplyContent = ReplyContent;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getUserLogo() {
        return UserLogo;
    }

    public void setUserLogo(String UserLogo) {
        this.UserLogo = UserLogo;
    }

    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String UserTypeName) {
        this.UserTypeName = UserTypeName;
    }
}
