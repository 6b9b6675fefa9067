/*
 * Holds one comment on a blog entry: its text, the merchant, blog, project, stage and subscriber
 * ids, the project and stage names, time added, remark name and logo. Every field is a
 * package-private String starting empty, so an untouched instance returns "" from each getter, and
 * the setters store values unchecked.
 */
package com.dalvilia.owner.blog.Bean;

public class BlogComment {
    String CommentID = "";
    String MerchantID = "";
    String BlogID = "";
    /**
     * BlogTitle is a String stored on the comment itself, so changing a Blog's own title field
     * leaves this copy as it was.
     */
    String BlogTitle = "";
    String CommentContent = "";
    String ProjectID = "";
    String ProjectName = "";
    String StageID = "";
    String StageName = "";
    String AddTime = "";
    String RemarkName = "";
    String SubscriberID = "";
    String Logo = "";

    public String getCommentID() {
        return CommentID;
    }

    public void setCommentID(String commentID) {
        CommentID = commentID;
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

    public String getBlogTitle() {
        return BlogTitle;
    }

    public void setBlogTitle(String blogTitle) {
        BlogTitle = blogTitle;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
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
     * Returns just the comment text, so any place that prints or lists this object shows the text
     * alone; it is "" when unset and null if setCommentContent was given null. equals and hashCode
     * are not overridden, so two comments with the same text are still different objects in
     * comparisons.
     */
    @Override
    public String toString() {
        return CommentContent;
    }
}
