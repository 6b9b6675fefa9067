/*
 * Holds one message-type entry: a type code and name, a message text with two time strings, a read
 * flag and a Num value, all as plain getter/setter properties.
 */
package com.dalvilia.owner.messageAndNotice.Bean;

public class MsgType {

    private String Time;
    /**
     * Num is a String, not a number, so any arithmetic or comparison on it needs parsing first,
     * which fails on null or non-numeric text.
     */
    private String Num;
    private int Type;
    private String Message;
    private String AddTime;
    private boolean IsLook;
    private String TypeName;

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public boolean isIsLook() {
        return IsLook;
    }

    public void setIsLook(boolean IsLook) {
        this.IsLook = IsLook;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }
}
