/*
 * Account data holder with a token, alias and device type at the top level, plus a nested
 * OwnerUserBean for the owner user's ids, contact fields, credentials and timestamps. Only the
 * top-level getToken and getAlias return an empty string in place of null. Each nested getter
 * returns the raw value, so a nested string may be null and a nested int reads 0 until set. No
 * method validates or cross-checks fields, and each setter stores its argument as given.
 */
package com.dalvilia.owner.beans;

/**
 * 功能:基础的帐号类
 */
public class AbsAccount {

    private String Token;
    private String Alias;
    private int DeviceType;

    public String getToken() {
        // Returns "" in place of null, so callers can concatenate or compare without a null check;
        // a token set to "" looks the same as one never set.
        return Token == null ? "" : Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getAlias() {
        return Alias == null ? "" : Alias;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    /**
     * Reads 0 when never set.
     */
    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }


    /**
     * Null until setOwnerUser runs, and getOwnerUser has no fallback, so callers reaching into it
     * must check for null first.
     */
    private OwnerUserBean OwnerUser;

    public OwnerUserBean getOwnerUser() {
        return OwnerUser;
    }

    public void setOwnerUser(OwnerUserBean ownerUser) {
        OwnerUser = ownerUser;
    }

    /**
     * A static nested class, so instances can be built without an enclosing AbsAccount.
     */
    public static class OwnerUserBean {

        /**
         * Both ids are ints and read 0 when unset, which cannot be told apart from a real id of 0.
         */
        private int UserID;
        private int MerchantID;
        private String OpenID;
        private String UnionID;
        private String Mobile;
        private String PassWord;
        private String RemarkName;
        private String RealLogo;
        private String WxCode;
        private String QQCode;
        private int IsWxQQ;
        private String OwnerMobile;
        private String HxUserName;
        private String HxUserPwd;
        /**
         * Duplicates the outer Alias and DeviceType; setting one pair does not update the other.
         */
        private String Alias;
        private int DeviceType;
        private String AddTime;
        private String LastLoginTime;
        private int WxMinApiversion;
        private String UniqueCode;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int userID) {
            UserID = userID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int merchantID) {
            MerchantID = merchantID;
        }

        public String getOpenID() {
            // Returns null when unset, unlike the outer getToken and getAlias.
            return OpenID;
        }

        public void setOpenID(String openID) {
            OpenID = openID;
        }

        public String getUnionID() {
            return UnionID;
        }

        public void setUnionID(String unionID) {
            UnionID = unionID;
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

        /**
         * The parameter has the same name as the field, so this. is needed. Without it the
         * assignment would write the parameter to itself and leave the field unchanged.
         */
        public void setQQCode(String QQCode) {
            this.QQCode = QQCode;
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
            // May return null, unlike AbsAccount.getAlias for the outer field.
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

        public int getWxMinApiversion() {
            return WxMinApiversion;
        }

        public void setWxMinApiversion(int wxMinApiversion) {
            WxMinApiversion = wxMinApiversion;
        }

        public String getUniqueCode() {
            return UniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            UniqueCode = uniqueCode;
        }
    }
}
