/*
 * Holds one vote entry on a blog: the log, merchant, blog, project, stage and subscriber ids,
 * names for the blog, project and stage, time added, remark name and logo. Every field is a
 * package-private String starting empty, and each setter stores its value unchecked.
 */
package com.dalvilia.owner.blog.Bean;

public class BlogVoteLog {
    String LogID = "";
    String MerchantID = "";
    String BlogID = "";
    /**
     * Unlike BlogComment, which keeps BlogTitle, this record names its blog text field BlogName.
     */
    String BlogName = "";
    String ProjectID = "";
    String ProjectName = "";
    String StageID = "";
    String StageName = "";
    /**
     * AddTime is kept as text exactly as given; no parsing happens here.
     */
    String AddTime = "";
    String RemarkName = "";
    String SubscriberID = "";
    String Logo = "";

    public String getLogID() {
        return LogID;
    }

    public void setLogID(String logID) {
        LogID = logID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getBlogID() {
        return BlogID;
    }

    public void setBlogID(String blogID) {
        BlogID = blogID;
    }

    public String getBlogName() {
        return BlogName;
    }

    public void setBlogName(String blogName) {
        BlogName = blogName;
    }

    public String getProjectID() {
        return ProjectID;
    }

    public void setProjectID(String projectID) {
        ProjectID = projectID;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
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

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getSubscriberID() {
        return SubscriberID;
    }

    public void setSubscriberID(String subscriberID) {
        SubscriberID = subscriberID;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    /**
     * Returns RemarkName alone, so a list of vote logs shown as text lists those names; it is ""
     * until set, and null if setRemarkName was given null.
     */
    @Override
    public String toString() {
        return RemarkName;
    }
}
