/*
 * Models a server reply that carries a success flag and a list of chat records. Each MessageBean
 * carries sender and receiver ids and names, project, text content, time, media size, duration,
 * coordinates, chat type, a media source path and a chat user name. Fields are plain getters and
 * setters, except getSrc, which strips a URL root on every read.
 */
package com.hyphenate.chat.msgAndMsgType;

import com.dalvilia.owner.config.AppDataConfig;

import java.util.List;

public class MineMessage {

    /**
     * Neither field has an initializer, so OK is false and Message is null until set.
     */
    private boolean OK;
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
     * Static nested class, so a record can be created without an outer MineMessage.
     */
    public static class MessageBean {

        /**
         * The three ids and UserID are longs, and UserType is an int. ToUserID and ToUserType are
         * strings, so comparing sender with receiver needs a conversion.
         */
        private long ChatID;
        private long MerchantID;
        private long ProjectID;
        private String ProjectName;
        private String RemarkName;
        private String Content;
        /**
         * AddTime is kept as raw text; nothing here parses it.
         */
        private String AddTime;
        private String Logo;
        private String ToRemarkName;
        private String ToUserID;
        private String ToUserType;
        private long UserID;
        private int  UserType;
        /**
         * ImgWidth, ImgHeight and Duration read 0 when never set.
         */
        private int ImgWidth;
        private int ImgHeight;
        private int Duration;
        /**
         * The coordinates are boxed Double, so they can be null; assigning a getter result to a
         * primitive double then throws NullPointerException.
         */
        private Double CoordinateX;
        private Double CoordinateY;
        private String ChatType;
        private String Src;
        private String HxUserName;

        public long getChatID() {
            return ChatID;
        }

        public void setChatID(long ChatID) {
            this.ChatID = ChatID;
        }

        public long getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(long MerchantID) {
            this.MerchantID = MerchantID;
        }

        public long getProjectID() {
            return ProjectID;
        }

        public void setProjectID(long ProjectID) {
            this.ProjectID = ProjectID;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String ProjectName) {
            this.ProjectName = ProjectName;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String logo) {
            this.Logo = logo;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int userType) {
            UserType = userType;
        }

        public long getUserID() {
            return UserID;
        }

        public void setUserID(long userID) {
            UserID = userID;
        }

        public String getToRemarkName() {
            return ToRemarkName;
        }

        public void setToRemarkName(String toRemarkName) {
            ToRemarkName = toRemarkName;
        }

        public String getToUserID() {
            return ToUserID;
        }

        public void setToUserID(String toUserID) {
            ToUserID = toUserID;
        }

        public String getToUserType() {
            return ToUserType;
        }

        public void setToUserType(String toUserType) {
            ToUserType = toUserType;
        }

        public int getImgWidth() {
            return ImgWidth;
        }

        public void setImgWidth(int imgWidth) {
            ImgWidth = imgWidth;
        }

        public int getImgHeight() {
            return ImgHeight;
        }

        public void setImgHeight(int imgHeight) {
            ImgHeight = imgHeight;
        }

        public int getDuration() {
            return Duration;
        }

        public void setDuration(int duration) {
            Duration = duration;
        }

        public Double getCoordinateX() {
            return CoordinateX;
        }

        public void setCoordinateX(Double coordinateX) {
            CoordinateX = coordinateX;
        }

        public Double getCoordinateY() {
            return CoordinateY;
        }

        public void setCoordinateY(Double coordinateY) {
            CoordinateY = coordinateY;
        }

        public String getChatType() {
            return ChatType;
        }

        public void setChatType(String chatType) {
            ChatType = chatType;
        }

        //删除网址的头
        public String getSrc() {
            // Checks for null first, because replace cannot be called on a null Src.
            if (Src == null) {
                return null;
            }
            // replace removes every occurrence of the root, not only a leading one. With root "R",
            // Src "Rimg/a.jpg" returns "img/a.jpg", and a Src without "R" comes back unchanged.
            return Src.replace(AppDataConfig.IMG_URL_ROOT,"");
        }

        /**
         * Stores the value as given; the prefix is removed only on read, so the field keeps the
         * full path.
         */
        public void setSrc(String src) {
            Src = src;
        }

        public String getHxUserName() {
            return HxUserName;
        }

        public void setHxUserName(String hxUserName) {
            HxUserName = hxUserName;
        }
    }
}
