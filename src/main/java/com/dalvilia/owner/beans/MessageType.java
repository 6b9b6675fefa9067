/*
 * Holds a list response: an OK flag plus a List of MessageBean entries, each a flat record of
 * strings and ints for one message item. The getters return fields exactly as stored, with no null
 * substitution. Unset strings and the list itself therefore come back as null, and unset ints come
 * back as 0.
 */
package com.dalvilia.owner.beans;

import java.util.List;

public class MessageType {

    private boolean OK;
    /**
     * getMessage returns this same list reference, so changes a caller makes to the list are seen
     * through this object.
     */
    private List<MessageBean> Message;

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public List<MessageBean> getMessage() {
        return Message;
    }

    public void setMessage(List<MessageBean> Message) {
        this.Message = Message;
    }

    /**
     * This MessageBean is a separate type from LoginInfoBean.MessageBean despite the shared name;
     * code must import or qualify the one it needs.
     */
    public static class MessageBean {

        private String HxChatGroupID;
        private String JoinUserTime;
        private String AddTime;
        private String Source;
        private int SourceType;
        /**
         * Type and MessageType are independent int fields with their own setters; setting one
         * leaves the other unchanged.
         */
        private int Type;
        /**
         * A String field that shares its name with the outer list field; the two are different
         * members at different levels.
         */
        private String Message;
        private String Time;
        private String CoverPath;
        private int Num;
        private String TypeName;
        private int MessageType;
        /**
         * ID is held as a String, so no numeric parsing happens on set or get.
         */
        private String ID;


        public String getHxChatGroupID() {
            return HxChatGroupID;
        }

        public void setHxChatGroupID(String hxChatGroupID) {
            HxChatGroupID = hxChatGroupID;
        }

        public String getJoinUserTime() {
            return JoinUserTime;
        }

        public void setJoinUserTime(String joinUserTime) {
            JoinUserTime = joinUserTime;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String source) {
            Source = source;
        }

        public int getSourceType() {
            return SourceType;
        }

        public void setSourceType(int sourceType) {
            SourceType = sourceType;
        }

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            Time = time;
        }

        public String getCoverPath() {
            return CoverPath;
        }

        public void setCoverPath(String CoverPath) {
            this.CoverPath = CoverPath;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public int getMessageType() {
            return MessageType;
        }

        public void setMessageType(int MessageType) {
            this.MessageType = MessageType;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
