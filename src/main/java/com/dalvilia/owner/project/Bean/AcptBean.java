/*
 * Holds an acceptance response as plain data: an outer object with an OK flag and one MessageBean,
 * which carries stage fields and a list of ProjectUserListBean entries.
 * ProjectUserListBean.toString is the only method with logic: it turns a null RemarkName into an
 * empty string. Every other accessor reads or writes one field directly. No state is shared
 * between instances and no call order is required. Until a setter runs, each String and the list
 * are null, each int is 0 and each boolean is false.
 */
package com.dalvilia.owner.project.Bean;

import java.util.List;

public class AcptBean {
    /**
     * Null until setMessage runs, and nothing here creates a default MessageBean, so a chain such
     * as getMessage().getProjectName() needs a null check on a fresh instance.
     */
    private MessageBean Message;
    /**
     * A primitive that defaults to false, so a bean whose flag was never set reads the same as one
     * set to false.
     */
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean message) {
        Message = message;
    }

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    /**
     * Static nested class, so it can be created without an AcptBean and keeps no reference back to
     * one.
     */
    public static class MessageBean {
        private boolean IsAccepted;
        /**
         * StageAcceptanceType and NowProjectStageID are plain ints with no range check. 0 is also
         * what an unset value reads as, so a real 0 cannot be told apart from a missing one.
         */
        private int StageAcceptanceType;
        private String ProjectName;
        private String NowStageName;
        private int NowProjectStageID;
        private String LastStageName;
        private String AcceptRemark;
        /**
         * TestingTime is kept as text and nothing here parses it, so its format is whatever the
         * setter was given.
         */
        private String TestingTime;
        private List<ProjectUserListBean> ProjectUserList;

        public boolean isIsAccepted() {
            return IsAccepted;
        }

        public void setIsAccepted(boolean IsAccepted) {
            this.IsAccepted = IsAccepted;
        }

        public int getStageAcceptanceType() {
            return StageAcceptanceType;
        }

        public void setStageAcceptanceType(int StageAcceptanceType) {
            this.StageAcceptanceType = StageAcceptanceType;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String ProjectName) {
            this.ProjectName = ProjectName;
        }

        public String getNowStageName() {
            return NowStageName;
        }

        public void setNowStageName(String NowStageName) {
            this.NowStageName = NowStageName;
        }

        public int getNowProjectStageID() {
            return NowProjectStageID;
        }

        public void setNowProjectStageID(int NowProjectStageID) {
            this.NowProjectStageID = NowProjectStageID;
        }

        public String getLastStageName() {
            return LastStageName;
        }

        public void setLastStageName(String LastStageName) {
            this.LastStageName = LastStageName;
        }

        public String getAcceptRemark() {
            return AcceptRemark;
        }

        public void setAcceptRemark(String AcceptRemark) {
            this.AcceptRemark = AcceptRemark;
        }

        public String getTestingTime() {
            return TestingTime;
        }

        public void setTestingTime(String TestingTime) {
            this.TestingTime = TestingTime;
        }

        /**
         * Returns the stored list itself, not a copy: adding or removing entries through the
         * result changes this bean. The result is null until setProjectUserList runs.
         */
        public List<ProjectUserListBean> getProjectUserList() {
            return ProjectUserList;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here too.
         */
        public void setProjectUserList(List<ProjectUserListBean> ProjectUserList) {
            this.ProjectUserList = ProjectUserList;
        }

        /**
         * One element of ProjectUserList; like its holder it has only field accessors, plus a
         * toString override.
         */
        public static class ProjectUserListBean {
            /**
             * Every int field here defaults to 0 and every boolean to false until set, so a zero
             * ID or a false flag may just mean the value was never supplied.
             */
            private int ID;
            private int MerchantID;
            private int ProjectID;
            private int UserID;
            private boolean IsMianOwer;
            private boolean IsImportant;
            private int ProjectState;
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
            private int DeviceType;
            private String Alias;
            private int OrderIndex;
            private int DepartmentType;

            /**
             * Returns RemarkName, or an empty string when RemarkName is null, so code that renders
             * entries through toString never shows the text null. For example, an entry with no
             * remark name yields "" while one whose RemarkName is "A" yields "A".
             */
            @Override
            public String toString() {
                return RemarkName == null ? "" : RemarkName;
            }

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

            /**
             * Unlike toString, this getter passes null through unchanged when no remark name was
             * set.
             */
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
    }
}
