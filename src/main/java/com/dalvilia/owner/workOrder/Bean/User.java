/*
 * Groups two lists of user records, UserList and OwnerUserList, each with its own nested bean
 * type. Both bean types carry a toUserType field that starts at 0 in UserListBean and at -1 in
 * OwnerUserListBean, so an entry never given a value reads differently depending on which list it
 * belongs to. Apart from that default, every method is a plain getter or setter that stores or
 * returns the value as passed, with no copying or checks. The fields keep capitalized names, and
 * any name-based mapping that fills them relies on those exact spellings.
 */
package com.dalvilia.owner.workOrder.Bean;

import java.util.List;

public class User {
    /**
     * Null until setUserList is called; the getter hands back the same list object, so changes
     * made through it show here.
     */
    private List<UserListBean> UserList;
    /**
     * Same as UserList: null until set, returned by reference.
     */
    private List<OwnerUserListBean> OwnerUserList;

    public List<UserListBean> getUserList() {
        return UserList;
    }

    public void setUserList(List<UserListBean> UserList) {
        this.UserList = UserList;
    }

    public List<OwnerUserListBean> getOwnerUserList() {
        return OwnerUserList;
    }

    public void setOwnerUserList(List<OwnerUserListBean> OwnerUserList) {
        this.OwnerUserList = OwnerUserList;
    }

    /**
     * One entry of UserList; its IDs are mixed, with UserID and MerchantID as strings but ID,
     * ProjectID and SysUserID as ints.
     */
    public static class UserListBean {
        /**
         * Starts at 0, unlike the -1 in OwnerUserListBean.
         */
        private int toUserType = 0;
        private int ID;
        private String MerchantID;
        private int ProjectID;
        private String UserID;
        /**
         * Read through isIsImportant, the is-prefix followed by the full field name.
         */
        private boolean IsImportant;
        private String RemarkName;
        private String SubscriberID;
        /**
         * UserType is a number while UserTypeName holds text; the two are set independently and
         * nothing here keeps them in step.
         */
        private int UserType;
        private String UserTypeName;
        private String RealLogo;
        private String Logo;
        private String NickName;
        private int SysUserID;
        /**
         * Mobile is kept as a string, so leading zeros or a plus sign survive.
         */
        private String Mobile;
        private String HxUserName;
        private int DeviceType;
        private String Alias;
        private int OrderIndex;
        private int DepartmentType;

        public int getToUserType() {
            return toUserType;
        }

        public void setToUserType(int toUserType) {
            this.toUserType = toUserType;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(String MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int ProjectID) {
            this.ProjectID = ProjectID;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public boolean isIsImportant() {
            return IsImportant;
        }

        public void setIsImportant(boolean IsImportant) {
            this.IsImportant = IsImportant;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
        }

        public String getSubscriberID() {
            return SubscriberID;
        }

        public void setSubscriberID(String SubscriberID) {
            this.SubscriberID = SubscriberID;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }

        public String getUserTypeName() {
            return UserTypeName;
        }

        public void setUserTypeName(String UserTypeName) {
            this.UserTypeName = UserTypeName;
        }

        public String getRealLogo() {
            return RealLogo;
        }

        public void setRealLogo(String RealLogo) {
            this.RealLogo = RealLogo;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public int getSysUserID() {
            return SysUserID;
        }

        public void setSysUserID(int SysUserID) {
            this.SysUserID = SysUserID;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getHxUserName() {
            return HxUserName;
        }

        public void setHxUserName(String HxUserName) {
            this.HxUserName = HxUserName;
        }

        public int getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(int DeviceType) {
            this.DeviceType = DeviceType;
        }

        public String getAlias() {
            return Alias;
        }

        public void setAlias(String Alias) {
            this.Alias = Alias;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }

        public int getDepartmentType() {
            return DepartmentType;
        }

        public void setDepartmentType(int DepartmentType) {
            this.DepartmentType = DepartmentType;
        }
    }

    /**
     * One entry of OwnerUserList, holding a smaller set of fields than UserListBean and two
     * boolean flags of its own.
     */
    public static class OwnerUserListBean {
        /**
         * Starts at -1, so an owner entry whose toUserType was never set reads differently from a
         * UserListBean left at 0.
         */
        private int toUserType = -1;

        /**
         * These accessors sit above the remaining fields; field order in Java has no effect on
         * them.
         */
        public int getToUserType() {
            return toUserType;
        }

        public void setToUserType(int toUserType) {
            this.toUserType = toUserType;
        }


        private String Mobile;
        private String RemarkName;
        private String RealLogo;
        private String HxUserName;
        private String Alias;
        private int ID;
        private String MerchantID;
        private int ProjectID;
        private int DeviceType;
        private String UserID;
        /**
         * Read through isIsMianOwer; like IsAudit below, a primitive boolean that is false until
         * set.
         */
        private boolean IsMianOwer;
        private boolean IsAudit;

        public String getMobile() {
            return Mobile;
        }

        /**
         * The parameter is lowercase, so the field can be assigned without this.; ID and the later
         * setters use matching names and so need this.
         */
        public void setMobile(String mobile) {
            Mobile = mobile;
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

        public String getHxUserName() {
            return HxUserName;
        }

        public void setHxUserName(String hxUserName) {
            HxUserName = hxUserName;
        }

        public String getAlias() {
            return Alias;
        }

        public void setAlias(String alias) {
            Alias = alias;
        }

        public int getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(int deviceType) {
            DeviceType = deviceType;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(String MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int ProjectID) {
            this.ProjectID = ProjectID;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public boolean isIsMianOwer() {
            return IsMianOwer;
        }

        public void setIsMianOwer(boolean IsMianOwer) {
            this.IsMianOwer = IsMianOwer;
        }

        public boolean isIsAudit() {
            return IsAudit;
        }

        public void setIsAudit(boolean IsAudit) {
            this.IsAudit = IsAudit;
        }
    }
}
