/*
 * Models a chat-group participant reply: an OK flag and a MessageBean that holds the group's two
 * identifiers and its list of ConsultationUserBean entries. Callers reach the participants through
 * getMessage().getConsultationUser() and can turn each one into a ProjectUser through
 * convertProjectUser, which resolves the logo address on the way. Every field keeps its Java
 * default (null, 0 or false) until a setter runs.
 */
package com.dalvilia.owner.messageAndNotice.Bean;

import com.dalvilia.owner.project.Bean.ProjectUser;
import com.dalvilia.owner.utils.UUtils;

import java.util.List;

/**
 * 项目沟通参与人
 */
public class MessageUser {

    /**
     * Null until setMessage is called, so callers must check it before reaching the group or its
     * participants.
     */
    private MessageBean Message;
    /**
     * Defaults to false when never set.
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

    public static class MessageBean {

        /**
         * Kept as a String here, while each ConsultationUserBean carries its own GroupID as an
         * int, so comparing the two needs a conversion.
         */
        private String GroupID;
        private String HxChatGroupID;
        /**
         * May be null rather than empty if no list was set, so iterate only after a null check.
         */
        private List<ConsultationUserBean> ConsultationUser;

        public String getGroupID() {
            return GroupID;
        }

        public void setGroupID(String GroupID) {
            this.GroupID = GroupID;
        }

        public String getHxChatGroupID() {
            return HxChatGroupID;
        }

        public void setHxChatGroupID(String HxChatGroupID) {
            this.HxChatGroupID = HxChatGroupID;
        }

        public List<ConsultationUserBean> getConsultationUser() {
            return ConsultationUser;
        }

        public void setConsultationUser(List<ConsultationUserBean> ConsultationUser) {
            this.ConsultationUser = ConsultationUser;
        }

        public static class ConsultationUserBean {

            private int ConsultationUserID;
            private String MerchantID;
            private int GroupID;
            private String UserID;
            private String AddTime;
            private int UserType;
            private String UserTypeName;
            private String RemarkName;
            private String RealLogo;
            private String HxUserName;

            /**
             * Builds a new ProjectUser on each call and copies seven fields: user ID, merchant ID,
             * logo, remark name, user type, type name and chat user name. ConsultationUserID,
             * GroupID and AddTime are not carried over, so anything that needs them must read this
             * bean instead.
             */
            public ProjectUser convertProjectUser(){
                ProjectUser projectUser=new ProjectUser();
                projectUser.setUserID(UserID);
                projectUser.setMerchantID(MerchantID);
                // The logo goes through UUtils.getImageUrl instead of being copied raw, so the
                // ProjectUser holds the resolved address while getRealLogo here still returns the
                // stored value.
                projectUser.setRealLogo(UUtils.getImageUrl(RealLogo));
                projectUser.setRemarkName(RemarkName);
                projectUser.setUserType(UserType);
                projectUser.setUserTypeName(UserTypeName);
                projectUser.setHxUserName(HxUserName);
                return projectUser;
            }

            public int getConsultationUserID() {
                return ConsultationUserID;
            }

            public void setConsultationUserID(int ConsultationUserID) {
                this.ConsultationUserID = ConsultationUserID;
            }

            public String getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(String MerchantID) {
                this.MerchantID = MerchantID;
            }

            public int getGroupID() {
                return GroupID;
            }

            public void setGroupID(int GroupID) {
                this.GroupID = GroupID;
            }

            public String getUserID() {
                return UserID;
            }

            public void setUserID(String UserID) {
                this.UserID = UserID;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public int getUserType() {
                return UserType;
            }

            public void setUserType(int UserType) {
                this.UserType = UserType;
            }

            public String getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
            }

            public String getRealLogo() {
                return RealLogo;
            }

            public void setRealLogo(String RealLogo) {
                this.RealLogo = RealLogo;
            }

            public String getUserTypeName() {
                return UserTypeName;
            }

            public void setUserTypeName(String UserTypeName) {
                this.UserTypeName = UserTypeName;
            }

            public String getHxUserName() {
                return HxUserName;
            }

            public void setHxUserName(String HxUserName) {
                this.HxUserName = HxUserName;
            }
        }
    }
}
