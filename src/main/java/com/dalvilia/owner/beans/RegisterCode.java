/*
 * Holds a SendTime and a Message as plain strings, returned exactly as set and null until a setter
 * runs.
 */
package com.dalvilia.owner.beans;

public class RegisterCode {
    private String SendTime;
    private String Message;

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
