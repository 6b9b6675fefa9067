/*
 * Holds one message record of a given type with its text, parameter payload, jump page codes, two
 * time strings, owning IDs and a read flag, exposed only through plain getters and setters.
 */
package com.dalvilia.owner.messageAndNotice.Bean;

public class MsgForType {

    private String Message;
    /**
     * Stored as an opaque string; this class never parses it.
     */
    private String ParameterData;
    private String JumpPageCode;
    private String AddTime;
    /**
     * Kept as a raw int; no values are checked or named here, so any mapping to message kinds
     * lives with the callers.
     */
    private int Type;
    private int ID;
    private int RecordID;
    /**
     * An int here, unlike the String MerchantID in MessageUser's participants, so values from the
     * two must be converted before comparing.
     */
    private int MerchantID;
    private int UserID;
    /**
     * Read through isIsLook, the accessor name formed from the field name IsLook; defaults to
     * false.
     */
    private boolean IsLook;
    private String WxJumpPage;
    private String Time;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getParameterData() {
        return ParameterData;
    }

    public void setParameterData(String ParameterData) {
        this.ParameterData = ParameterData;
    }

    public String getJumpPageCode() {
        return JumpPageCode;
    }

    public void setJumpPageCode(String JumpPageCode) {
        this.JumpPageCode = JumpPageCode;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getRecordID() {
        return RecordID;
    }

    public void setRecordID(int RecordID) {
        this.RecordID = RecordID;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int MerchantID) {
        this.MerchantID = MerchantID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public boolean isIsLook() {
        return IsLook;
    }

    public void setIsLook(boolean IsLook) {
        this.IsLook = IsLook;
    }

    public String getWxJumpPage() {
        return WxJumpPage;
    }

    public void setWxJumpPage(String WxJumpPage) {
        this.WxJumpPage = WxJumpPage;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }
}
