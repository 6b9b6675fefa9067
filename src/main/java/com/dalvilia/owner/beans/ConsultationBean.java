/*
 * Holds a consultation result as a tree of plain data objects: an outer envelope with an OK flag
 * and a MessageBean, which in turn carries one OwnerUserBean, two group identifiers and a list of
 * GroupUserListBean entries. Nothing here validates or links the parts. Every field is filled
 * through its setter or by a mapper working on the fields, and an unset field stays null if it is
 * a reference, 0 if an int and false if a boolean. The only behaviour is
 * GroupUserListBean.convertProjectUser, which turns one group member into a ProjectUser.
 */
package com.dalvilia.owner.beans;

import com.dalvilia.owner.project.Bean.ProjectUser;
import com.dalvilia.owner.utils.UUtils;

import java.util.List;

/**
 * OK and Message are independent fields, and setting one never touches the other, so a false OK
 * can still carry a Message and a true OK can carry null.
 */
public class ConsultationBean {

    /**
     * The capitalised field names carry no annotations, so a mapper that works from field names
     * sees exactly these names, and renaming a field changes the key it reads or writes.
     */
    private MessageBean Message;
    /**
     * A primitive, so it is false rather than absent when the source never set it; a missing flag
     * and an explicit false look the same.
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
     * Groups the owner, the two group identifiers and the member list. GroupID and HxChatGroupID
     * are separate strings, and nothing checks that they belong together.
     */
    public static class MessageBean {

        private OwnerUserBean OwnerUser;
        private String GroupID;
        private String HxChatGroupID;
        /**
         * Stored and returned by reference: getGroupUserList hands back the same List passed to
         * the setter, so changes made through either side show on the other. It is null if never
         * set, so code that iterates it must handle that.
         */
        private List<GroupUserListBean> GroupUserList;

        public OwnerUserBean getOwnerUser() {
            return OwnerUser;
        }

        public void setOwnerUser(OwnerUserBean ownerUser) {
            OwnerUser = ownerUser;
        }

        public String getGroupID() {
            return GroupID;
        }

        public void setGroupID(String groupID) {
            GroupID = groupID;
        }

        public String getHxChatGroupID() {
            return HxChatGroupID;
        }

        public void setHxChatGroupID(String hxChatGroupID) {
            HxChatGroupID = hxChatGroupID;
        }

        public List<GroupUserListBean> getGroupUserList() {
            return GroupUserList;
        }

        public void setGroupUserList(List<GroupUserListBean> groupUserList) {
            GroupUserList = groupUserList;
        }

        /**
         * A flat record of one user. UserID is an int here, whereas GroupUserListBean keeps UserID
         * as a String, so values from the two types cannot be compared without conversion.
         */
        public static class OwnerUserBean {

            private int UserID;
            private String Mobile;
            private String PassWord;
            private String RemarkName;
            private String RealLogo;
            private String WxCode;
            private String QQCode;
            /**
             * IsWxQQ is an int, not a boolean, and this class gives its values no meaning, so
             * whatever code arrives is kept unchanged.
             */
            private int IsWxQQ;
            private String OwnerMobile;
            private String HxUserName;
            private String HxUserPwd;
            private String Alias;
            private int DeviceType;
            /**
             * AddTime and LastLoginTime are kept as String, with no parsing or format check here.
             */
            private String AddTime;
            private String LastLoginTime;

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int userID) {
                UserID = userID;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String mobile) {
                Mobile = mobile;
            }

            public String getPassWord() {
                return PassWord;
            }

            public void setPassWord(String passWord) {
                PassWord = passWord;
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

            public String getWxCode() {
                return WxCode;
            }

            public void setWxCode(String wxCode) {
                WxCode = wxCode;
            }

            public String getQQCode() {
                return QQCode;
            }

            public void setQQCode(String qqCode) {
                QQCode = qqCode;
            }

            public int getIsWxQQ() {
                return IsWxQQ;
            }

            public void setIsWxQQ(int isWxQQ) {
                IsWxQQ = isWxQQ;
            }

            public String getOwnerMobile() {
                return OwnerMobile;
            }

            public void setOwnerMobile(String ownerMobile) {
                OwnerMobile = ownerMobile;
            }

            public String getHxUserName() {
                return HxUserName;
            }

            public void setHxUserName(String hxUserName) {
                HxUserName = hxUserName;
            }

            public String getHxUserPwd() {
                return HxUserPwd;
            }

            public void setHxUserPwd(String hxUserPwd) {
                HxUserPwd = hxUserPwd;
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

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String addTime) {
                AddTime = addTime;
            }

            public String getLastLoginTime() {
                return LastLoginTime;
            }

            public void setLastLoginTime(String lastLoginTime) {
                LastLoginTime = lastLoginTime;
            }
        }


        /**
         * One member of the group. It has more fields than the ProjectUser it converts into.
         */
        public static class GroupUserListBean {

            private String UserID;
            private String SysUserID;
            private String MerchantID;
            private String RealLogo;
            private String RemarkName;
            private String Mobile;
            /**
             * UserType and UserTypeName are set independently, and nothing keeps them consistent;
             * convertProjectUser copies both.
             */
            private int UserType;
            private String UserTypeName;
            private String StoreID;
            private String StoreName;
            private int DepartmentID;
            private String DepartmentName;
            private String HxUserName;
            private String HxUserPwd;
            /**
             * Alias is typed Object here, unlike OwnerUserBean's String Alias, so it keeps
             * whatever value type is assigned. convertProjectUser does not copy it.
             */
            private Object Alias;
            private int DeviceType;
            /**
             * It is false until set, and that default is what convertProjectUser copies into
             * ProjectUser.
             */
            private boolean ReceivingConsultant;
            private int Gender;
            private String Birthday;

            /**
             * QQ is stored apart from the other fields and is not carried into ProjectUser.
             */
            private String QQ;

            /**
             * Builds a new ProjectUser on each call, so setting fields on the result never changes
             * this bean. UserID, SysUserID, MerchantID, RemarkName, Mobile, UserType,
             * UserTypeName, StoreID, HxUserName and ReceivingConsultant are copied as they are.
             * StoreName, DepartmentID, DepartmentName, HxUserPwd, Alias, DeviceType, Gender,
             * Birthday and QQ are left out. A new field reaches ProjectUser only if it is added
             * here explicitly.
             */
            public ProjectUser convertProjectUser() {
                ProjectUser projectUser = new ProjectUser();
                projectUser.setUserID(UserID);
                projectUser.setSysUserID(SysUserID);
                projectUser.setMerchantID(MerchantID);
                // RealLogo is the only field transformed: ProjectUser gets the return value of
                // UUtils.getImageUrl(RealLogo) rather than the stored string, so getRealLogo()
                // here and on the ProjectUser can differ. A null RealLogo is handed straight to
                // that helper.
                projectUser.setRealLogo(UUtils.getImageUrl(RealLogo));
                projectUser.setRemarkName(RemarkName);
                projectUser.setMobile(Mobile);
                projectUser.setUserType(UserType);
                projectUser.setUserTypeName(UserTypeName);
                projectUser.setStoreID(StoreID);
                projectUser.setHxUserName(HxUserName);
                projectUser.setReceivingConsultant(ReceivingConsultant);
                return projectUser;
            }

            public String getUserID() {
                return UserID;
            }

            public void setUserID(String userID) {
                UserID = userID;
            }

            public String getSysUserID() {
                return SysUserID;
            }

            public void setSysUserID(String sysUserID) {
                SysUserID = sysUserID;
            }

            public String getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(String merchantID) {
                MerchantID = merchantID;
            }

            public String getRealLogo() {
                return RealLogo;
            }

            public void setRealLogo(String realLogo) {
                RealLogo = realLogo;
            }

            public String getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(String remarkName) {
                RemarkName = remarkName;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String mobile) {
                Mobile = mobile;
            }

            public int getUserType() {
                return UserType;
            }

            public void setUserType(int userType) {
                UserType = userType;
            }

            public String getUserTypeName() {
                return UserTypeName;
            }

            public void setUserTypeName(String userTypeName) {
                UserTypeName = userTypeName;
            }

            public String getStoreID() {
                return StoreID;
            }

            public void setStoreID(String storeID) {
                StoreID = storeID;
            }

            public String getStoreName() {
                return StoreName;
            }

            public void setStoreName(String storeName) {
                StoreName = storeName;
            }

            public int getDepartmentID() {
                return DepartmentID;
            }

            public void setDepartmentID(int departmentID) {
                DepartmentID = departmentID;
            }

            public String getDepartmentName() {
                return DepartmentName;
            }

            public void setDepartmentName(String departmentName) {
                DepartmentName = departmentName;
            }

            public String getHxUserName() {
                return HxUserName;
            }

            public void setHxUserName(String hxUserName) {
                HxUserName = hxUserName;
            }

            public String getHxUserPwd() {
                return HxUserPwd;
            }

            public void setHxUserPwd(String hxUserPwd) {
                HxUserPwd = hxUserPwd;
            }

            public Object getAlias() {
                return Alias;
            }

            public void setAlias(Object alias) {
                Alias = alias;
            }

            public int getDeviceType() {
                return DeviceType;
            }

            public void setDeviceType(int deviceType) {
                DeviceType = deviceType;
            }

            public boolean isReceivingConsultant() {
                return ReceivingConsultant;
            }

            public void setReceivingConsultant(boolean receivingConsultant) {
                ReceivingConsultant = receivingConsultant;
            }

            public int getGender() {
                return Gender;
            }

            public void setGender(int gender) {
                Gender = gender;
            }

            public String getBirthday() {
                return Birthday;
            }

            public void setBirthday(String birthday) {
                Birthday = birthday;
            }

            public String getQQ() {
                return QQ;
            }

            public void setQQ(String QQ) {
                this.QQ = QQ;
            }
        }
    }

}
