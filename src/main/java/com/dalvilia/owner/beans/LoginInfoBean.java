/*
 * Holds a login result as nested plain objects: an outer OK flag with a MessageBean payload, which
 * carries the session strings, an OAuth2TokenBean and an OwnerUserBean describing the signed-in
 * user. Nothing here validates or computes anything; each class only stores what its setters
 * receive and hands it back. Every String getter except OwnerUserBean.getRemarkName replaces a
 * null field with a fallback: an empty string, or "1970-01-01" for the two time getters. The
 * nested bean references are returned as stored, so callers must check them for null before
 * reading through them.
 */
package com.dalvilia.owner.beans;

public class LoginInfoBean {

    /**
     * Payload of the response; it stays null until setMessage is called, and getMessage returns
     * the reference unchanged.
     */
    private MessageBean Message;
    /**
     * A primitive boolean that defaults to false, so an object whose flag was never set reads as
     * not OK.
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
     * Groups the session strings with the token and user records; its two bean references default
     * to null and are not created on demand.
     */
    public static class MessageBean {

        private String Alias;
        private String Token;
        private boolean IsHas;
        private OAuth2TokenBean OAuth2Token;
        /**
         * Kept as a raw int with no range check; it reads 0 until set, which cannot be told apart
         * from an explicit zero.
         */
        private int DeviceType;
        private OwnerUserBean OwnerUser;

        public OAuth2TokenBean getOAuth2Token() {
            return OAuth2Token;
        }

        public void setOAuth2Token(OAuth2TokenBean OAuth2Token) {
            this.OAuth2Token = OAuth2Token;
        }

        /**
         * The getter keeps the field's Is prefix, giving the doubled name isIsHas; callers must
         * use that exact name.
         */
        public boolean isIsHas() {
            return IsHas;
        }

        public void setIsHas(boolean isHas) {
            IsHas = isHas;
        }

        public String getToken() {
            // Null maps to an empty string, so getToken().isEmpty() is true for both an unset
            // token and a blank one.
            return Token == null ? "" : Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public String getAlias() {
            return Alias == null ? "" : Alias;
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

        public OwnerUserBean getOwnerUser() {
            return OwnerUser;
        }

        public void setOwnerUser(OwnerUserBean OwnerUser) {
            this.OwnerUser = OwnerUser;
        }

        /**
         * Stores an access token, its type and an expires_in count; the count is kept as given,
         * with no unit conversion or expiry check here.
         */
        public static class OAuth2TokenBean {

            private String access_token;
            private int expires_in;
            private String token_type;

            public String getAccess_token() {
                return access_token == null ? "" : access_token;
            }

            public void setAccess_token(String access_token) {
                this.access_token = access_token;
            }

            public int getExpires_in() {
                // Returns 0 when never set, the same value as an explicit zero.
                return expires_in;
            }

            public void setExpires_in(int expires_in) {
                this.expires_in = expires_in;
            }

            public String getToken_type() {
                return token_type == null ? "" : token_type;
            }

            public void setToken_type(String token_type) {
                this.token_type = token_type;
            }
        }

        /**
         * Profile of the signed-in user; int fields default to 0 and String getters substitute a
         * fallback for null, with getRemarkName as the one exception.
         */
        public static class OwnerUserBean {

            /**
             * AddTime and LastLoginTime are kept as text; no parsing or format check happens on
             * set or get.
             */
            private String AddTime;

            private String Alias;
            private int DeviceType;
            private String HxUserName;
            private String HxUserPwd;
            private int IsWxQQ;
            private String LastLoginTime;
            private int MerchantID;
            private String Mobile;
            private String OpenID;
            private String OwnerMobile;
            private String PassWord;
            private String QQCode;
            private String RealLogo;
            private String RemarkName;

            private String UnionID;
            private int UserID;
            private String WxCode;
            private String UniqueCode;
            private int WxMinApiversion;

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getOpenID() {
                return OpenID == null ? "" : OpenID;
            }

            public void setOpenID(String OpenID) {
                this.OpenID = OpenID;
            }

            public String getUnionID() {
                return UnionID == null ? "" : UnionID;
            }

            public void setUnionID(String UnionID) {
                this.UnionID = UnionID;
            }

            public String getMobile() {
                return Mobile == null ? "" : Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public String getPassWord() {
                return PassWord == null ? "" : PassWord;
            }

            public void setPassWord(String PassWord) {
                this.PassWord = PassWord;
            }

            /**
             * Unlike its neighbours this getter returns the field unchanged, so it yields null
             * when RemarkName was never set or was set to null.
             */
            public String getRemarkName() {
                return RemarkName;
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

            public String getWxCode() {
                return WxCode == null ? "" : WxCode;
            }

            public void setWxCode(String WxCode) {
                this.WxCode = WxCode;
            }

            public String getQQCode() {
                return QQCode == null ? "" : QQCode;
            }

            public void setQQCode(String QQCode) {
                this.QQCode = QQCode;
            }

            public int getIsWxQQ() {
                return IsWxQQ;
            }

            public void setIsWxQQ(int IsWxQQ) {
                this.IsWxQQ = IsWxQQ;
            }

            public String getOwnerMobile() {
                return OwnerMobile == null ? "" : OwnerMobile;
            }

            public void setOwnerMobile(String ownerMobile) {
                OwnerMobile = ownerMobile;
            }

            public String getHxUserName() {
                return HxUserName == null ? "" : HxUserName;
            }

            public void setHxUserName(String HxUserName) {
                this.HxUserName = HxUserName;
            }

            public String getHxUserPwd() {
                return HxUserPwd == null ? "" : HxUserPwd;
            }

            public void setHxUserPwd(String hxUserPwd) {
                HxUserPwd = hxUserPwd;
            }

            public String getAlias() {
                return Alias == null ? "" : Alias;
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
             * A null AddTime reads as the fixed text "1970-01-01", so this getter never returns
             * null; the fallback has a date but no time part.
             */
            public String getAddTime() {
                return AddTime == null ? "1970-01-01" : AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            /**
             * Uses the same fallback as getAddTime: a null value becomes "1970-01-01".
             */
            public String getLastLoginTime() {
                return LastLoginTime == null ? "1970-01-01" : LastLoginTime;
            }

            public void setLastLoginTime(String LastLoginTime) {
                this.LastLoginTime = LastLoginTime;
            }

            public int getWxMinApiversion() {
                return WxMinApiversion;
            }

            public void setWxMinApiversion(int wxMinApiversion) {
                WxMinApiversion = wxMinApiversion;
            }

            public String getUniqueCode() {
                return UniqueCode == null ? "" : UniqueCode;
            }

            public void setUniqueCode(String uniqueCode) {
                UniqueCode = uniqueCode;
            }
        }
    }

}
