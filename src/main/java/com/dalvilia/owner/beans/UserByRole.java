/*
 * Holds a user's ID and remark name as strings that start empty rather than null, and prints both
 * through toString.
 */
package com.dalvilia.owner.beans;

public class UserByRole {

    /**
     * The fields are package-private, so code in this package can read them directly without the
     * getters.
     */
    String UserID="";
    String RemarkName="";

    @Override
    public String toString() {
        // Prints both fields in quotes; for example, a fresh object with UserID set to "7" prints
        // UserByRole{UserID='7', RemarkName=''}.
        return "UserByRole{" +
                "UserID='" + UserID + '\'' +
                ", RemarkName='" + RemarkName + '\'' +
                '}';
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
}
