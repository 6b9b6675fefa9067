/*
 * Stores the fields of a push message: IDs of a project, work order, recommended customer and
 * user, display values for a chat user, and a JumpPageCode with its ParameterData. Every String
 * getter except getParameterData returns an empty string for null, so callers can test these
 * values with isEmpty().
 */
package com.dalvilia.owner.beans;

public class PushMessage {

    private String projectID;
    private String workOrderID;
    private String recommendCustomersID;

    /**
     * An int, so a notice ID that was never set reads as 0.
     */
    private int noticeID;

    private String userID;
    private String hxUserName;
    private String remarkName;
    private String realLogo;

    /**
     * Starts at 0 and changes only through the two setJumpPageCode overloads.
     */
    private int JumpPageCode = 0;
    private String ParameterData;

    public String getParameterData() {
        return ParameterData;
    }

    public void setParameterData(String parameterData) {
        ParameterData = parameterData;
    }

    public int getJumpPageCode() {
        return JumpPageCode;
    }

    public void setJumpPageCode(int jumpPageCode) {
        JumpPageCode = jumpPageCode;
    }

    /**
     * Non-empty text goes straight to Integer.parseInt, so "3" gives 3, while "x3" throws
     * NumberFormatException to the caller. A null argument fails on length() with a
     * NullPointerException before any parsing happens.
     */
    public void setJumpPageCode(String jumpPageCode) {
        // an empty code means no page to jump to
        JumpPageCode =jumpPageCode.length() > 0 ?Integer.parseInt(jumpPageCode) : 0;
    }

    public String getProjectID() {
        return projectID == null ? "" : projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getWorkOrderID() {
        return workOrderID == null ? "" : workOrderID;
    }

    public void setWorkOrderID(String workOrderID) {
        this.workOrderID = workOrderID;
    }

    public String getRecommendCustomersID() {
        return recommendCustomersID == null ? "" : recommendCustomersID;
    }

    public void setRecommendCustomersID(String recommendCustomersID) {
        this.recommendCustomersID = recommendCustomersID;
    }

    public int getNoticeID() {
        return noticeID;
    }

    public void setNoticeID(int noticeID) {
        this.noticeID = noticeID;
    }

    public String getUserID() {
        return userID == null ? "" : userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getHxUserName() {
        return hxUserName == null ? "" : hxUserName;
    }

    public void setHxUserName(String hxUserName) {
        this.hxUserName = hxUserName;
    }

    public String getRemarkName() {
        return remarkName == null ? "" : remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRealLogo() {
        return realLogo == null ? "" : realLogo;
    }

    public void setRealLogo(String realLogo) {
        this.realLogo = realLogo;
    }
}
