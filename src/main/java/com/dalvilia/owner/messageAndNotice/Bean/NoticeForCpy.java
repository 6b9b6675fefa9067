/*
 * Holds one notice shown under messages: its IDs, title, author and recipient names, time, read
 * flag and body. Only getContent adds logic, rewriting root-relative image paths in the body so
 * the HTML can be shown on its own.
 */
package com.dalvilia.owner.messageAndNotice.Bean;

import com.dalvilia.owner.config.AppDataConfig;

/**
 * 消息 中的   【公告】
 */
public class NoticeForCpy {

    private int ROWID;
    private int NoticeID;
    private int MerchantID;
    private String Content;
    private int UserID;
    private String Title;
    private String RemarkName;
    private String AddTime;
    private int ToUserID;
    private String ToRemarkName;
    private boolean IsLook;

    public int getROWID() {
        return ROWID;
    }

    public void setROWID(int ROWID) {
        this.ROWID = ROWID;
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

    /**
     * Returns an empty string for a null body; otherwise rewrites each exact occurrence of <img
     * src="/ to point under AppDataConfig.IMG_URL_ROOT, so <img src="/a.png"> becomes <img
     * src="ROOT/a.png"> with ROOT standing for that constant. Tags with single quotes or another
     * attribute before src are left as they are, and the stored Content stays unchanged because
     * the rewrite happens on every read.
     */
    public String getContent() {
        return Content==null ?"":Content.replace("<img src=\"/",
                "<img src=\"" + AppDataConfig.IMG_URL_ROOT + "/");
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String RemarkName) {
        this.RemarkName = RemarkName;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public int getToUserID() {
        return ToUserID;
    }

    public void setToUserID(int ToUserID) {
        this.ToUserID = ToUserID;
    }

    public String getToRemarkName() {
        return ToRemarkName;
    }

    public void setToRemarkName(String ToRemarkName) {
        this.ToRemarkName = ToRemarkName;
    }

    public boolean isIsLook() {
        return IsLook;
    }

    public void setIsLook(boolean IsLook) {
        this.IsLook = IsLook;
    }
}
