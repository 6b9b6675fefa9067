/*
 * Holds one stage log entry for a project. It covers the stage identity, actual and estimated
 * times, acceptance data and a construction status. Most string fields default to ""; the
 * ProjectStageID, Estimate and TestingTime fields start null. A fresh instance reads as accepted,
 * with AcceptedStatus 1. A few derived getters turn ID strings into ints, with -1 when an ID is
 * missing. getStageStatus falls back to the public dType field when no status has been set. The
 * type needs no call order.
 */
package com.dalvilia.owner.project.Bean;

/*参数	                类型	        说明
  ID		            String		主键ID(ProjectStageLog表ID)
  MerchantID		    String		商户ID
  ProjectID		        String		工地ID
  StageID		        String		工序ID
  StageName		        String		工序名称
  StageIcon		        String		工序图标连接
  StageBeginTime		String		开始时间
  StageEndTime		    String		结束时间
  StageInDay		    String		花费天数
  AcceptedStatus		int		    状态
  IsAccepted		    Boolean		是否验收通过
  AcceptRemark		    String		验收备注
  AcceptTime		    String		验收时间
  AcceptUserID		    String		验收人ID
  AcceptRemarkName		String		验收人名字
  StageAcceptMessage	String		工序验收消息ID
  StageAcceptTime		String		工序验收时间
  UserID		        String		成员客户ID
  */
public class Stage4project {
    /**
     * These defaults mean an unpopulated bean reports AcceptedStatus 1 and IsAccepted true.
     */
    String ID = "";
    String MerchantID = "";
    String ProjectID = "";
    String StageID = "";
    String StageName = "";
    String StageIcon = "";
    String StageBeginTime = "";
    String StageEndTime = "";
    String StageInDay = "";
    int AcceptedStatus = 1;
    boolean IsAccepted = true;
    String AcceptRemark = "";
    String AcceptTime = "";
    String AcceptUserID = "";
    String AcceptRemarkName = "";
    String StageAcceptMessage = "";
    String StageAcceptTime = "";
    String UserID = "";
    /**
     * -1 is the "not set" sentinel; getStageStatus reads dType while the field still holds it.
     */
    private int StageStatus = -1;// 施工状态

    /**
     * Trace: StageStatus -1 with dType 2 gives 2; StageStatus 0 gives 0 whatever dType holds; both
     * left at -1 gives -1.
     */
    public int getStageStatus() {
        if(StageStatus!=-1){
            return StageStatus;
        }else{
            return dType;
        }
    }

    public void setStageStatus(int stageStatus) {
        StageStatus = stageStatus;
    }

    /**
     * Null or "" gives -1; any other value goes through Integer.parseInt, so "12" gives 12, while
     * non-numeric text or padded text such as " 12" throws NumberFormatException.
     */
    public int getIntProjectStageID() {
        if (ProjectStageID != null && ProjectStageID.length() > 0)
            return Integer.parseInt(ProjectStageID);
        else
            return -1;
    }

    /**
     * Unlike most string fields it has no initializer, so it starts null; getIntProjectStageID
     * checks for that before parsing.
     */
    String ProjectStageID;//工序日志ID

    public String getProjectStageID() {
        return ProjectStageID;
    }

    public void setProjectStageID(String projectStageID) {
        ProjectStageID = projectStageID;
    }

    public String getEstimateBeginTime() {
        return EstimateBeginTime;
    }

    public void setEstimateBeginTime(String estimateBeginTime) {
        EstimateBeginTime = estimateBeginTime;
    }

    public String getEstimateEndTime() {
        return EstimateEndTime;
    }

    public void setEstimateEndTime(String estimateEndTime) {
        EstimateEndTime = estimateEndTime;
    }

    public String getEstimateStageCycle() {
        return EstimateStageCycle;
    }

    public void setEstimateStageCycle(String estimateStageCycle) {
        EstimateStageCycle = estimateStageCycle;
    }

    public String getTestingTime() {
        return TestingTime;
    }

    public void setTestingTime(String testingTime) {
        TestingTime = testingTime;
    }

    /**
     * isAccepted/setAccepted and isIsAccepted/setIsAccepted read and write the same IsAccepted
     * field, so either pair sees the other's changes.
     */
    public boolean isAccepted() {
        return IsAccepted;
    }

    public void setAccepted(boolean accepted) {
        IsAccepted = accepted;
    }

    public String getID() {
        return ID;
    }

    /**
     * Uses the same rule as getIntProjectStageID; the default StageID "" gives -1, and non-numeric
     * text throws NumberFormatException.
     */
    public int getIntStageID() {
        if (StageID != null && StageID.length() > 0) {
            return Integer.parseInt(StageID);
        } else {
            return -1;
        }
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

    /**
     * Returns StageName, which is "" by default, so an unnamed stage renders as empty text.
     */
    @Override
    public String toString() {
        return this.StageName;
    }

    /**
     * These four fields have no initializer, so unlike the fields above their getters return null
     * until they are set.
     */
    String EstimateBeginTime;
    String EstimateEndTime;
    String EstimateStageCycle;
    String TestingTime;

    // 未设置StageStatus时作为施工状态返回
    public int dType = -1;
}
