/*
 * Holds a user card record with 18 String fields (identity, images and music paths, job details,
 * contact data, address with X and Y parts, and a signature). Each field starts as an empty
 * string, so every getter returns "" until its setter runs. The fields are split into two groups
 * in the source, but position does not change how they start. toString writes all 18 in a fixed
 * order for reading or logging.
 */
package com.dalvilia.owner.personal.Bean;

public class UserCardInfo {

    /**
     * Package-private, so same-package code can read or write these directly and bypass the
     * setters.
     */
    String CardID ="";
    String UserID="";
    String MerchantID="";
    String RemarkName="";
    String RealLogo="";
    String BgImagePath="";
    String BgMusicPath="";
    String Company="";
    String Department="";
    String Job="";

    public String getCardID() {
        return CardID;
    }

    public void setCardID(String cardID) {
        CardID = cardID;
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

    public String getBgImagePath() {
        return BgImagePath;
    }

    public void setBgImagePath(String bgImagePath) {
        BgImagePath = bgImagePath;
    }

    public String getBgMusicPath() {
        return BgMusicPath;
    }

    public void setBgMusicPath(String bgMusicPath) {
        BgMusicPath = bgMusicPath;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getJob() {
        return Job;
    }

    public void setJob(String job) {
        Job = job;
    }

    /**
     * Reads a field declared further down the class; Java allows this, and the field is already
     * set to "" by then.
     */
    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getPersonHomePage() {
        return PersonHomePage;
    }

    public void setPersonHomePage(String personHomePage) {
        PersonHomePage = personHomePage;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * AddressX and AddressY are stored as text; any numeric use needs the caller to parse them and
     * to handle "" or bad input.
     */
    public String getAddressX() {
        return AddressX;
    }

    public void setAddressX(String addressX) {
        AddressX = addressX;
    }

    public String getAddressY() {
        return AddressY;
    }

    public void setAddressY(String addressY) {
        AddressY = addressY;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    /**
     * This group starts as "" at construction like the first group, whatever its place in the
     * source.
     */
    String Mobile="";
    String Email="";
    String QQ="";
    String PersonHomePage="";
    String Address="";
    String AddressX="";
    String AddressY="";
    String Signature="";

    @Override
    public String toString() {
        // Wraps each value in single quotes: a fresh object gives "UserCardInfo{CardID='',
        // UserID='', ...}", and a field set to null prints as 'null'.
        return "UserCardInfo{" +
                "CardID='" + CardID + '\'' +
                ", UserID='" + UserID + '\'' +
                ", MerchantID='" + MerchantID + '\'' +
                ", RemarkName='" + RemarkName + '\'' +
                ", RealLogo='" + RealLogo + '\'' +
                ", BgImagePath='" + BgImagePath + '\'' +
                ", BgMusicPath='" + BgMusicPath + '\'' +
                ", Company='" + Company + '\'' +
                ", Department='" + Department + '\'' +
                ", Job='" + Job + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Email='" + Email + '\'' +
                ", QQ='" + QQ + '\'' +
                ", PersonHomePage='" + PersonHomePage + '\'' +
                ", Address='" + Address + '\'' +
                ", AddressX='" + AddressX + '\'' +
                ", AddressY='" + AddressY + '\'' +
                ", Signature='" + Signature + '\'' +
                '}';
    }
}
