/*
 * Plain data holders with no logic: an OK flag and a nested MessageBean, which holds an int and a
 * list of ProjectUserListBean records. Each record is a flat set of private fields, each with a
 * getter and a setter that store or return the value as given. Nothing is validated or copied, and
 * until a setter runs every field keeps its Java default: 0, false or null.
 */
package com.dalvilia.owner.projectEntity.Bean;

import java.util.List;

/**
 * Top-level holder; a freshly built instance reports OK as false and has no Message.
 */
public class YzCheckBean {

    /**
     * Stays null until setMessage is called, so callers that read getMessage must handle null
     * before reaching the member list.
     */
    private MessageBean Message;
    /**
     * Defaults to false, so an instance whose setter never ran reads as not OK.
     */
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    /**
     * Static nested class, so it can be created without an enclosing YzCheckBean instance.
     */
    public static class MessageBean {

        /**
         * Plain int with default 0; the code gives it no further meaning or range check.
         */
        private int UserAuditMobile;
        /**
         * Null until set; the getter returns the stored list itself, so changes made through it
         * are seen by this bean and by any other holder of the same list.
         */
        private List<ProjectUserListBean> projectUserList;

        public int getUserAuditMobile() {
            return UserAuditMobile;
        }

        public void setUserAuditMobile(int UserAuditMobile) {
            this.UserAuditMobile = UserAuditMobile;
        }

        public List<ProjectUserListBean> getProjectUserList() {
            return projectUserList;
        }

        public void setProjectUserList(List<ProjectUserListBean> projectUserList) {
            this.projectUserList = projectUserList;
        }

        /**
         * One record of the list; static, so it can be created on its own.
         */
        public static class ProjectUserListBean {

            /**
             * The four ints below default to 0, which cannot be told apart from a real value of 0.
             */
            private int ID;
            private int MerchantID;
            private int ProjectID;
            private int UserID;
            /**
             * The boolean flags default to false; their getters are named "is" plus the field
             * name, giving isIsMianOwer and the like.
             */
            private boolean IsMianOwer;
            private boolean IsImportant;
            private int ProjectState;
            /**
             * The String fields default to null, so readers must allow for null as well as empty
             * text.
             */
            private String RemarkName;
            private String SubscriberID;
            private int UserType;
            private String UserTypeName;
            private String RealLogo;
            private String Logo;
            private String NickName;
            private boolean IsBind;
            private int SysUserID;
            private String Mobile;
            private boolean IsAudit;
            private String HxUserName;
            /**
             * These four fields are typed Object, so they accept any value or null and callers
             * must check or cast what they read back.
             */
            private Object DeviceType;
            private Object Alias;
            private Object OrderIndex;
            private Object DepartmentType;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public int getProjectID() {
                return ProjectID;
            }

            public void setProjectID(int ProjectID) {
                this.ProjectID = ProjectID;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            /**
             * Returns the flag as stored; with no setter call the result is false.
             */
            public boolean isIsMianOwer() {
                return IsMianOwer;
            }

            public void setIsMianOwer(boolean IsMianOwer) {
                this.IsMianOwer = IsMianOwer;
            }

            public boolean isIsImportant() {
                return IsImportant;
            }

            public void setIsImportant(boolean IsImportant) {
                this.IsImportant = IsImportant;
            }

            public int getProjectState() {
                return ProjectState;
            }

            public void setProjectState(int ProjectState) {
                this.ProjectState = ProjectState;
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

            public boolean isIsBind() {
                return IsBind;
            }

            public void setIsBind(boolean IsBind) {
                this.IsBind = IsBind;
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

            public boolean isIsAudit() {
                return IsAudit;
            }

            public void setIsAudit(boolean IsAudit) {
                this.IsAudit = IsAudit;
            }

            public String getHxUserName() {
                return HxUserName;
            }

            public void setHxUserName(String HxUserName) {
                this.HxUserName = HxUserName;
            }

            /**
             * Returns whatever object was last set, with no cast or conversion.
             */
            public Object getDeviceType() {
                return DeviceType;
            }

            public void setDeviceType(Object DeviceType) {
                this.DeviceType = DeviceType;
            }

            public Object getAlias() {
                return Alias;
            }

            public void setAlias(Object Alias) {
                this.Alias = Alias;
            }

            public Object getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(Object OrderIndex) {
                this.OrderIndex = OrderIndex;
            }

            /**
             * Last accessor pair; like the others it only stores and returns the value.
             */
            public Object getDepartmentType() {
                return DepartmentType;
            }

            public void setDepartmentType(Object DepartmentType) {
                this.DepartmentType = DepartmentType;
            }
        }
    }
}
