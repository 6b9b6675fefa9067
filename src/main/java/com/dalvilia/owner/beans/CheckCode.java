/*
 * Holds a check result: an IsHas flag, false by default, and a Message string that is null until
 * set.
 */
package com.dalvilia.owner.beans;

public class CheckCode {

    private boolean IsHas;
    private String Message;

    public boolean isIsHas() {
        return IsHas;
    }

    public void setIsHas(boolean IsHas) {
        this.IsHas = IsHas;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
