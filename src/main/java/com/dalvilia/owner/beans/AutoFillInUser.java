package com.dalvilia.owner.beans;

import org.litepal.crud.DataSupport;

/**
 * An account that has signed in on this device, offered again in the login name field.
 */
public class AutoFillInUser extends DataSupport {
    private long addTime;
    private String userName;
    private String realLogo;
    private String userID;

    /**
     * LitePal needs a no-argument constructor to build beans from stored rows.
     */
    public AutoFillInUser() {
    }

    public AutoFillInUser(long addTime, String userName, String realLogo, String userID) {
        this.addTime = addTime;
        this.userName = userName;
        this.realLogo = realLogo;
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    /** What the login field's drop-down shows and fills in. */
    @Override
    public String toString() {
        return userName;
    }
}
