/*
 * Holds a user's style profile: 19 String fields, such as IDs, logo, mobile, birthday, first job
 * year, job, description, idea, gender and several text fields, plus a list of image strings. Each
 * String starts as "", and the list starts as an empty ArrayList, so a fresh object has no null
 * fields. The fields are package-private, so code in the same package can bypass the setters.
 * Getters and setters pass the list reference through unchanged, so the list object is shared with
 * callers. toString puts all twenty values into one string.
 */
package com.dalvilia.owner.personal.Bean;

import java.util.ArrayList;
import java.util.List;

public class UserStyleInfo {
    /**
     * Every value, numbers and flags included, is kept as text and never parsed or checked here.
     */
    String StyleID = "";
    String UserID = "";
    String MerchantID = "";
    String RemarkName = "";
    String RealLogo = "";
    String Mobile = "";
    String Birthday = "";
    /**
     * A year kept as a String; "" means not set, and arithmetic needs parsing by the caller.
     */
    String FirstJobYear = "";
    String Job = "";
    String Description = "";
    String Idea = "";
    /**
     * Here gender is a String, while UserInfo holds it as an int starting at -1; moving data
     * between the two needs a conversion.
     */
    String Gender = "";
    /**
     * A flag stored as text, so any test on it is a string comparison; the fresh value is "".
     */
    String IsStyle = "";
    String Famous = "";
    String Authentication = "";
    String ClassicCase = "";
    String GoodStyle = "";
    String Honor = "";
    /**
     * A single string that sits apart from the image list below; setting one does not change the
     * other.
     */
    String ImgData = "";
    /**
     * Starts empty rather than null, so callers can add to it at once, unless a setter has since
     * put in null.
     */
    List<String> UserStyleImgDatas = new ArrayList<String>();

    @Override
    public String toString() {
        // The list is printed through its own toString without quotes, e.g. "UserStyleImgDatas=[a,
        // b]", and as "[]" when empty.
        return "UserStyleInfo{" +
                "StyleID='" + StyleID + '\'' +
                ", UserID='" + UserID + '\'' +
                ", MerchantID='" + MerchantID + '\'' +
                ", RemarkName='" + RemarkName + '\'' +
                ", RealLogo='" + RealLogo + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Birthday='" + Birthday + '\'' +
                ", FirstJobYear='" + FirstJobYear + '\'' +
                ", Job='" + Job + '\'' +
                ", Description='" + Description + '\'' +
                ", Idea='" + Idea + '\'' +
                ", Gender='" + Gender + '\'' +
                ", IsStyle='" + IsStyle + '\'' +
                ", Famous='" + Famous + '\'' +
                ", Authentication='" + Authentication + '\'' +
                ", ClassicCase='" + ClassicCase + '\'' +
                ", GoodStyle='" + GoodStyle + '\'' +
                ", Honor='" + Honor + '\'' +
                ", ImgData='" + ImgData + '\'' +
                ", UserStyleImgDatas=" + UserStyleImgDatas +
                '}';
    }

    public String getStyleID() {
        return StyleID;
    }

    public void setStyleID(String styleID) {
        StyleID = styleID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getRealLogo() {
        return RealLogo;
    }

    public void setRealLogo(String realLogo) {
        RealLogo = realLogo;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getFirstJobYear() {
        return FirstJobYear;
    }

    public void setFirstJobYear(String firstJobYear) {
        FirstJobYear = firstJobYear;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getJob() {
        return Job;
    }

    public void setJob(String job) {
        Job = job;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getIdea() {
        return Idea;
    }

    public void setIdea(String idea) {
        Idea = idea;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getIsStyle() {
        return IsStyle;
    }

    public void setIsStyle(String isStyle) {
        IsStyle = isStyle;
    }

    public String getFamous() {
        return Famous;
    }

    public void setFamous(String famous) {
        Famous = famous;
    }

    public String getAuthentication() {
        return Authentication;
    }

    public void setAuthentication(String authentication) {
        Authentication = authentication;
    }

    public String getClassicCase() {
        return ClassicCase;
    }

    public void setClassicCase(String classicCase) {
        ClassicCase = classicCase;
    }

    public String getGoodStyle() {
        return GoodStyle;
    }

    public void setGoodStyle(String goodStyle) {
        GoodStyle = goodStyle;
    }

    public String getHonor() {
        return Honor;
    }

    public void setHonor(String honor) {
        Honor = honor;
    }

    public String getImgData() {
        return ImgData;
    }

    public void setImgData(String imgData) {
        ImgData = imgData;
    }

    /**
     * Returns the live list, so adding or removing through it changes this object.
     */
    public List<String> getUserStyleImgDatas() {
        return UserStyleImgDatas;
    }

    /**
     * Keeps the caller's list by reference; later changes to that list show up here, and passing
     * null makes the getter return null.
     */
    public void setUserStyleImgDatas(List<String> userStyleImgDatas) {
        UserStyleImgDatas = userStyleImgDatas;
    }
}
