/*
 * Holds a control-right reply: a flag for whether control right is held, plus a nested user record
 * with name, token, numeric user id, an active-time string and remaining seconds. Every member is
 * a plain getter or setter, with no validation or derived values.
 */
package com.dalvilia.owner.projectVideo.Bean;

public class ControlInfo {

    /**
     * Stays null until setControlUser is called, so readers must check it before use.
     */
    private ControlUserBean ControlUser;
    private boolean IsControlRight;

    /**
     * The doubled "IsIs" prefix comes from the field name; this getter and setIsControlRight form
     * one boolean property.
     */
    public boolean isIsControlRight() {
        return IsControlRight;
    }

    public void setIsControlRight(boolean IsControlRight) {
        this.IsControlRight = IsControlRight;
    }

    public ControlUserBean getControlUser() {
        return ControlUser;
    }

    public void setControlUser(ControlUserBean ControlUser) {
        this.ControlUser = ControlUser;
    }

    public static class ControlUserBean {

        private String UserName;
        private String Token;
        private int userID;
        private String ActiveTime;
        /**
         * Defaults to 0 when never set, so 0 can mean either "none left" or "not provided".
         */
        private int SurplusTimeSeconds;

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public int getUserID() {
            return userID;
        }

        /**
         * The parameter is capitalised but writes the lowercase userID field, which getUserID
         * reads back.
         */
        public void setUserID(int UserID) {
            this.userID = UserID;
        }

        public String getActiveTime() {
            return ActiveTime;
        }

        public void setActiveTime(String ActiveTime) {
            this.ActiveTime = ActiveTime;
        }

        public int getSurplusTimeSeconds() {
            return SurplusTimeSeconds;
        }

        public void setSurplusTimeSeconds(int SurplusTimeSeconds) {
            this.SurplusTimeSeconds = SurplusTimeSeconds;
        }
    }
}
