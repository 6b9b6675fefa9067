/*
 * Holds one stage record: its ids, name and icon, begin and end times, StageInDay, acceptance
 * details, the user id and a count of blogs. All fields are package-private and start as empty
 * strings, zero or false, so an untouched instance returns no nulls, and the setters store what
 * they get without checks. toString gives the stage name, so that is what shows wherever the
 * object is rendered as text.
 */
package com.dalvilia.owner.blog.Bean;

public class BlogStage {
    /**
     * ID is a field of its own next to StageID; setID writes this.ID because the parameter has the
     * same name.
     */
    String ID = "";
    String MerchantID = "";
    String ProjectID = "";
    String StageID = "";
    String StageName = "";
    String StageIcon = "";
    /**
     * Times and StageInDay are kept as text exactly as set; nothing here parses them or checks
     * that the begin time comes before the end time.
     */
    String StageBeginTime = "";
    String StageEndTime = "";
    String StageInDay = "";
    /**
     * AcceptedStatus and IsAccepted are independent; setting one leaves the other as it was.
     */
    int AcceptedStatus = 0;
    boolean IsAccepted = false;
    String AcceptRemark = "";
    String AcceptTime = "";
    String AcceptUserID = "";
    String AcceptRemarkName = "";
    /**
     * StageAcceptMessage and StageAcceptTime are separate from AcceptRemark and AcceptTime above,
     * and each pair is set on its own.
     */
    String StageAcceptMessage = "";
    String StageAcceptTime = "";

    String UserID = "";
    /**
     * A stored number, not counted from any list in this class.
     */
    int BlogCount = 0;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getProjectID() {
        return ProjectID;
    }

    public void setProjectID(String projectID) {
        ProjectID = projectID;
    }

    public String getStageID() {
        return StageID;
    }

    public void setStageID(String stageID) {
        StageID = stageID;
    }

    public String getStageName() {
        return StageName;
    }

    public void setStageName(String stageName) {
        StageName = stageName;
    }

    public String getStageIcon() {
        return StageIcon;
    }

    public void setStageIcon(String stageIcon) {
        StageIcon = stageIcon;
    }

    public String getStageBeginTime() {
        return StageBeginTime;
    }

    public void setStageBeginTime(String stageBeginTime) {
        StageBeginTime = stageBeginTime;
    }

    public String getStageEndTime() {
        return StageEndTime;
    }

    public void setStageEndTime(String stageEndTime) {
        StageEndTime = stageEndTime;
    }

    public String getStageInDay() {
        return StageInDay;
    }

    public void setStageInDay(String stageInDay) {
        StageInDay = stageInDay;
    }

    public int getAcceptedStatus() {
        return AcceptedStatus;
    }

    public void setAcceptedStatus(int acceptedStatus) {
        AcceptedStatus = acceptedStatus;
    }

    public boolean isIsAccepted() {
        return IsAccepted;
    }

    public void setIsAccepted(boolean isAccepted) {
        IsAccepted = isAccepted;
    }

    public String getAcceptRemark() {
        return AcceptRemark;
    }

    public void setAcceptRemark(String acceptRemark) {
        AcceptRemark = acceptRemark;
    }

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        AcceptTime = acceptTime;
    }

    public String getAcceptUserID() {
        return AcceptUserID;
    }

    public void setAcceptUserID(String acceptUserID) {
        AcceptUserID = acceptUserID;
    }

    public String getAcceptRemarkName() {
        return AcceptRemarkName;
    }

    public void setAcceptRemarkName(String acceptRemarkName) {
        AcceptRemarkName = acceptRemarkName;
    }

    public String getStageAcceptMessage() {
        return StageAcceptMessage;
    }

    public void setStageAcceptMessage(String stageAcceptMessage) {
        StageAcceptMessage = stageAcceptMessage;
    }

    public String getStageAcceptTime() {
        return StageAcceptTime;
    }

    public void setStageAcceptTime(String stageAcceptTime) {
        StageAcceptTime = stageAcceptTime;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public int getBlogCount() {
        return BlogCount;
    }

    public void setBlogCount(int blogCount) {
        BlogCount = blogCount;
    }

    /**
     * Returns StageName alone, "" until set, so stages with equal names print the same even when
     * their ids differ.
     */
    @Override
    public String toString() {
        return StageName;
    }
}
