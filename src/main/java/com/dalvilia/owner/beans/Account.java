/*
 * Wraps a server reply: an OK flag and a MessageBean payload. The payload holds IsHas, a token,
 * alias, device type, a time counter and a nested OwnerUserBean with the user's profile. Unlike
 * AbsAccount's version, this OwnerUserBean keeps UserID as a String and converts it on demand
 * through getUserIDInt, and it has WxQQCode and WxQQ fields in place of WxCode and QQCode. Setters
 * store arguments unchanged. Only getRemarkName and getRealLogo return "" in place of null.
 */
package com.dalvilia.owner.beans;

import com.dalvilia.owner.utils.StringUtils;

public class Account {

    /**
     * Null until setMessage is called; getMessage supplies no default.
     */
    private MessageBean Message;
    /**
     * False by default, so an object never filled reads as not OK.
     */
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        // this. is required because the parameter shares the field's name; the same holds for
        // every setter in this file.
        this.Message = Message;
    }

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public static class MessageBean {

        /**
         * False unless set; its accessor isIsHas puts "is" in front of the field name.
         */
        private boolean IsHas;
        private String Token;
        private String Alias;
        private int DeviceType;
        /**
         * Set to 0 explicitly, which is the same as the int default, so the initializer changes
         * nothing.
         */
        private int time = 0;
        private OwnerUserBean OwnerUser;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public boolean isIsHas() {
            return IsHas;
        }

        public void setIsHas(boolean IsHas) {
            this.IsHas = IsHas;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public String getAlias() {
            return Alias;
        }

        public void setAlias(String Alias) {
            this.Alias = Alias;
        }

        public int getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(int DeviceType) {
            this.DeviceType = DeviceType;
        }

        /**
         * Null until set; callers must check before reading profile fields.
         */
        public OwnerUserBean getOwnerUser() {
            return OwnerUser;
        }

        public void setOwnerUser(OwnerUserBean OwnerUser) {
            this.OwnerUser = OwnerUser;
        }

        public static class OwnerUserBean {

            /**
             * Stored as text; getUserIDInt gives the numeric form.
             */
            private String UserID;
            private String Mobile;
            private String PassWord;
            private String RemarkName;
            private String RealLogo;
            private String WxQQCode;
            private String WxQQ;
            private int IsWxQQ;
            private String OwnerMobile;
            private String HxUserName;
            private String HxUserPwd;
            private String Alias;
            private int DeviceType;
            private String AddTime;
            private String LastLoginTime;

            public String getUserID() {
                return UserID;
            }

            /**
             * Returns 0 for null or for any string StringUtils.isEmpty accepts; the explicit null
             * check keeps null at 0 whatever isEmpty does. Otherwise Integer.parseInt applies:
             * "42" gives 42, while "4a", " 42" or "3000000000", which is beyond int range, throw
             * NumberFormatException to the caller.
             */
            public int getUserIDInt() {
                if (UserID == null || StringUtils.isEmpty(UserID)) return 0;
                return Integer.parseInt(UserID);
            }

            public void setUserID(String UserID) {
                this.UserID = UserID;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public String getPassWord() {
                return PassWord;
            }

            public void setPassWord(String PassWord) {
                this.PassWord = PassWord;
            }

            public String getRemarkName() {
                // Gives "" for null, as getRealLogo does, so callers always get a non-null string.
                return RemarkName == null ? "" : RemarkName;
            }

            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
            }

            public String getRealLogo() {
                return RealLogo == null ? "" : RealLogo;
            }

            public void setRealLogo(String RealLogo) {
                this.RealLogo = RealLogo;
            }

            public String getWxQQCode() {
                return WxQQCode;
            }

            public void setWxQQCode(String WxQQCode) {
                this.WxQQCode = WxQQCode;
            }

            public String getWxQQ() {
                return WxQQ;
            }

            public void setWxQQ(String WxQQ) {
                this.WxQQ = WxQQ;
            }

            /**
             * An int flag that reads 0 when unset.
             */
            public int getIsWxQQ() {
                return IsWxQQ;
            }

            public void setIsWxQQ(int IsWxQQ) {
                this.IsWxQQ = IsWxQQ;
            }

            public String getOwnerMobile() {
                return OwnerMobile;
            }

            public void setOwnerMobile(String OwnerMobile) {
                this.OwnerMobile = OwnerMobile;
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

            public String getAlias() {
                return Alias;
            }

            public void setAlias(String Alias) {
                this.Alias = Alias;
            }

            public int getDeviceType() {
                return DeviceType;
            }

            public void setDeviceType(int DeviceType) {
                this.DeviceType = DeviceType;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public String getLastLoginTime() {
                return LastLoginTime;
            }

            public void setLastLoginTime(String LastLoginTime) {
                this.LastLoginTime = LastLoginTime;
            }

            /**
             * Concatenates every field, including PassWord and HxUserPwd. A null field prints as
             * the text null, for example UserID='null'.
             */
            @Override
            public String toString() {
                return "OwnerUserBean{" +
                        "UserID='" + UserID + '\'' +
                        ", Mobile='" + Mobile + '\'' +
                        ", PassWord='" + PassWord + '\'' +
                        ", RemarkName='" + RemarkName + '\'' +
                        ", RealLogo='" + RealLogo + '\'' +
                        ", WxQQCode='" + WxQQCode + '\'' +
                        ", WxQQ='" + WxQQ + '\'' +
                        ", IsWxQQ=" + IsWxQQ +
                        ", OwnerMobile='" + OwnerMobile + '\'' +
                        ", HxUserName='" + HxUserName + '\'' +
                        ", HxUserPwd='" + HxUserPwd + '\'' +
                        ", Alias='" + Alias + '\'' +
                        ", DeviceType=" + DeviceType +
                        ", AddTime='" + AddTime + '\'' +
                        ", LastLoginTime='" + LastLoginTime + '\'' +
                        '}';
            }
        }
    }
}
