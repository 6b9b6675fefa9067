/*
 * Holds a user's type name, ID, remark name and integer toUserType, read and written through plain
 * getters and setters with no checks.
 */
package com.dalvilia.owner.workOrder.Bean;

public class MyUser {

    private String UserTypeName;
    private String UserID;
    private String RemarkName;
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int toUserType;

    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String UserTypeName) {
        this.UserTypeName = UserTypeName;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String RemarkName) {
        this.RemarkName = RemarkName;
    }

    public int getToUserType() {
        return toUserType;
    }

    public void setToUserType(int toUserType) {
        this.toUserType = toUserType;
    }
}
