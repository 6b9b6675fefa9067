/*
 * Describes one user record as twenty-five String fields, each starting as an empty string, with a
 * plain getter and setter for each. Values that look numeric, such as IDs, flags and device type,
 * stay as text, so no parsing or range check happens here. toString builds a short display label
 * from RemarkName and UserTypeName.
 */
package com.dalvilia.owner.beans;

public class UserList {

    /**
     * The package-private fields start as "", so a fresh object returns no nulls; the setters
     * still accept null and store it as given.
     */
    String UserID="";
    String SysUserID="";
    String SubscriberID="";
    String MerchantID="";
    String NickName="";
    String Logo="";
    String RealLogo="";
    String RemarkName="";
    String Mobile="";
    String InvationCode="";
    /**
     * Flags such as IsBind and IsLocked are strings, so checking them needs string comparison
     * rather than a boolean test.
     */
    String IsBind="";
    String UserType="";
    String UserTypeName="";
    String ReceivingConsultant="";
    String IsReceivingConsultant="";
    String StoreID="";
    String HxUserName="";
    String HxUserPwd="";
    String IsRejectionReceiving="";
    String Alias="";
    String DeviceType="";
    String RoleID="";
    String Account="";
    String Email="";
    String IsLocked="";

    @Override
    public String toString() {

        // Joins the remark name with the type name in parentheses; for example, RemarkName "Front
        // desk" and UserTypeName "Staff" give "Front desk(Staff)". A fresh object prints "()", and
        // a field set to null prints as the text "null".
        return RemarkName + "(" + UserTypeName + ")";
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getSysUserID() {
        return SysUserID;
    }

    public void setSysUserID(String SysUserID) {
        this.SysUserID = SysUserID;
    }

    public String getSubscriberID() {
        return SubscriberID;
    }

    public void setSubscriberID(String SubscriberID) {
        this.SubscriberID = SubscriberID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    /**
     * MerchantID is text here, unlike the int MerchantID in ProjectList and SignMerchantBean, so
     * passing values between them needs a conversion.
     */
    public void setMerchantID(String MerchantID) {
        this.MerchantID = MerchantID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public String getRealLogo() {
        return RealLogo;
    }

    public void setRealLogo(String RealLogo) {
        this.RealLogo = RealLogo;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String RemarkName) {
        this.RemarkName = RemarkName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getInvationCode() {
        return InvationCode;
    }

    public void setInvationCode(String InvationCode) {
        this.InvationCode = InvationCode;
    }

    public String getIsBind() {
        return IsBind;
    }

    public void setIsBind(String IsBind) {
        this.IsBind = IsBind;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }

    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String UserTypeName) {
        this.UserTypeName = UserTypeName;
    }

    public String getReceivingConsultant() {
        return ReceivingConsultant;
    }

    public void setReceivingConsultant(String ReceivingConsultant) {
        this.ReceivingConsultant = ReceivingConsultant;
    }

    public String getIsReceivingConsultant() {
        return IsReceivingConsultant;
    }

    public void setIsReceivingConsultant(String IsReceivingConsultant) {
        this.IsReceivingConsultant = IsReceivingConsultant;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String StoreID) {
        this.StoreID = StoreID;
    }

    public String getHxUserName() {
        return HxUserName;
    }

    public void setHxUserName(String HxUserName) {
        this.HxUserName = HxUserName;
    }

    public String getHxUserPwd() {
        return HxUserPwd;
    }

    public void setHxUserPwd(String HxUserPwd) {
        this.HxUserPwd = HxUserPwd;
    }

    public String getIsRejectionReceiving() {
        return IsRejectionReceiving;
    }

    public void setIsRejectionReceiving(String IsRejectionReceiving) {
        this.IsRejectionReceiving = IsRejectionReceiving;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String Alias) {
        this.Alias = Alias;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String DeviceType) {
        this.DeviceType = DeviceType;
    }

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String RoleID) {
        this.RoleID = RoleID;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getIsLocked() {
        return IsLocked;
    }

    public void setIsLocked(String IsLocked) {
        this.IsLocked = IsLocked;
    }
}
