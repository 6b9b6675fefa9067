/*
 * Holds one blog entry as a mutable record: ids, title and content, project and stage labels, vote
 * and comment counters, acceptance details, and the vote logs and comments attached to it. All
 * fields are package-private, so other classes in this package can read and write them directly as
 * well as through the getters and setters, which do no checks or conversion. Most string fields
 * start empty and numbers and flags at zero or false, so an untouched instance returns "" from
 * most string getters. The exceptions are tempTextSave, which starts as one space, and imgDatas,
 * the one field left null until set.
 */
package com.dalvilia.owner.blog.Bean;

import java.util.ArrayList;
import java.util.List;

public class Blog {
    String ROWID = "";
    String BlogID = "";
    String MerchantID = "";
    String BlogTitle = "";
    String BlogSmallTitle = "";
    String BlogContent = "";
    /**
     * A single string kept apart from imgDatas; setting one never updates the other, and
     * getPicCount looks only at imgDatas.
     */
    String BlogImgData = "";
    String ProjectID = "";
    String ProjectName = "";
    String GroupID = "";
    String StageID = "";
    String StageName = "";
    String AddTime = "";
    String RemarkName = "";
    String Logo = "";
    String UserID = "";
    /**
     * VoteNum and CommentNum are stored counters; nothing in this class keeps them equal to the
     * sizes of list_bvl and list_bc, so whoever fills the lists must also set these if they are
     * meant to match.
     */
    int VoteNum = 0;
    int CommentNum = 0;
    /**
     * IsAccept and AcceptStatus are set independently, and no code here derives one from the
     * other.
     */
    boolean IsAccept = false;
    int AcceptStatus = 0;
    String AcceptTime = "";
    String AcceptRemark = "";
    String AcceptUserID = "";
    int BlogType = 0;
    String CoverPath = "";
    String LinkContent = "";
    String Link = "";
    String CustomID = "";
    String ApplyRemark = "";
    boolean IsShow = false;
    String IsHasQW = "";
    int IsVote = 0;
    String Time = "";
    String AcceptName = "";
    String UserTypeName="";
    /**
     * The only private field, so code in this package must go through its accessors; it starts as
     * a single space rather than empty, unlike the other strings.
     */
    private String tempTextSave = " ";
    /**
     * No initializer: this stays null until setImgDatas is called, which is why getPicCount checks
     * for null.
     */
    List<String> imgDatas;
    /**
     * Both lists start as empty ArrayLists so callers can add to them at once; the getters hand
     * back this same list object, so adding through a returned list changes this Blog.
     */
    List<BlogVoteLog> list_bvl = new ArrayList<>();
    List<BlogComment> list_bc = new ArrayList<>();

    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        UserTypeName = userTypeName;
    }

    public String getTempTextSave() {
        return tempTextSave;
    }

    public void setTempTextSave(String tempTextSave) {
        this.tempTextSave = tempTextSave;
    }

    public List<String> getImgDatas() {
        return imgDatas;
    }

    public void setImgDatas(List<String> imgDatas) {
        this.imgDatas = imgDatas;
    }

    public List<BlogVoteLog> getList_bvl() {
        return list_bvl;
    }

    /**
     * Stores the given reference without copying, so a null here makes getList_bvl return null,
     * and later edits to the passed list show up in this Blog.
     */
    public void setList_bvl(List<BlogVoteLog> list_bvl) {
        this.list_bvl = list_bvl;
    }

    public List<BlogComment> getList_bc() {
        return list_bc;
    }

    /**
     * Same as setList_bvl: keeps the caller's list object, null included.
     */
    public void setList_bc(List<BlogComment> list_bc) {
        this.list_bc = list_bc;
    }

    /**
     * Counts the entries in imgDatas and gives 0 when it was never set or was set to null; for
     * example, a list of three strings gives 3 and an empty list gives 0.
     */
    public int getPicCount() {
        return imgDatas == null ? 0 : imgDatas.size();
    }

    public void setAcceptStatus(int acceptStatus) {
        AcceptStatus = acceptStatus;
    }

    public void setBlogType(int blogType) {
        BlogType = blogType;
    }

    public void setIsShow(boolean isShow) {
        IsShow = isShow;
    }

    public void setIsVote(int isVote) {
        IsVote = isVote;
    }

    public String getROWID() {
        return ROWID;
    }

    public void setROWID(String ROWID) {
        this.ROWID = ROWID;
    }

    public String getBlogID() {
        return BlogID;
    }

    public void setBlogID(String blogID) {
        BlogID = blogID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getBlogTitle() {
        return BlogTitle;
    }

    public void setBlogTitle(String blogTitle) {
        BlogTitle = blogTitle;
    }

    public String getBlogSmallTitle() {
        return BlogSmallTitle;
    }

    public void setBlogSmallTitle(String blogSmallTitle) {
        BlogSmallTitle = blogSmallTitle;
    }

    public String getBlogContent() {
        return BlogContent;
    }

    public void setBlogContent(String blogContent) {
        BlogContent = blogContent;
    }

    public String getBlogImgData() {
        return BlogImgData;
    }

    public void setBlogImgData(String blogImgData) {
        BlogImgData = blogImgData;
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

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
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

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public int getVoteNum() {
        return VoteNum;
    }

    public void setVoteNum(int voteNum) {
        VoteNum = voteNum;
    }

    public int getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    /**
     * Getter for IsAccept; its name joins the is prefix to the field name, so it reads isIsAccept.
     */
    public boolean isIsAccept() {
        return IsAccept;
    }

    public void setIsAccept(boolean isAccept) {
        IsAccept = isAccept;
    }

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        AcceptTime = acceptTime;
    }

    public String getAcceptRemark() {
        return AcceptRemark;
    }

    public void setAcceptRemark(String acceptRemark) {
        AcceptRemark = acceptRemark;
    }

    public String getAcceptUserID() {
        return AcceptUserID;
    }

    public void setAcceptUserID(String acceptUserID) {
        AcceptUserID = acceptUserID;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    public String getLinkContent() {
        return LinkContent;
    }

    public void setLinkContent(String linkContent) {
        LinkContent = linkContent;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getCustomID() {
        return CustomID;
    }

    public void setCustomID(String customID) {
        CustomID = customID;
    }

    public String getApplyRemark() {
        return ApplyRemark;
    }

    public void setApplyRemark(String applyRemark) {
        ApplyRemark = applyRemark;
    }

    public String getIsHasQW() {
        return IsHasQW;
    }

    public void setIsHasQW(String isHasQW) {
        IsHasQW = isHasQW;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getAcceptName() {
        return AcceptName;
    }

    public void setAcceptName(String acceptName) {
        AcceptName = acceptName;
    }

    public int getAcceptStatus() {
        return AcceptStatus;
    }

    public int getBlogType() {
        return BlogType;
    }

    public boolean isIsShow() {
        return IsShow;
    }

    public int getIsVote() {
        return IsVote;
    }
}
