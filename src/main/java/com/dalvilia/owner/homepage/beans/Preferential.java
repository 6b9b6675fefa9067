/*
 * Holds a decoded response made of an OK flag and a list of MessageBean entries. Each entry
 * carries an id, a title, a cover image path, a link, a merchant name, a view count, an ordering
 * index, an added-time text and a status number. There are only plain getters and setters with no
 * checks, so anything never set stays null, false or zero.
 */
package com.dalvilia.owner.homepage.beans;

import java.util.List;

public class Preferential {

    /**
     * This OK/Message pair matches the two keys that ApiResultFunc looks for in a raw response
     * body.
     */
    private boolean OK;
    /**
     * Stays null until setMessage is called; nothing here turns that into an empty list.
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
     * Static nested class, so entries can be created and filled without an outer Preferential
     * instance.
     */
    public static class MessageBean {

        private int ActivitieID;
        private String Title;
        private String CoverPath;
        private String Href;

        public String getHref() {
            return Href;
        }

        public void setHref(String href) {
            Href = href;
        }

        /**
         * These fields sit after the Href accessors, but declaration order has no effect on the
         * getters or setters.
         */
        private String MerchantName;
        private int PVCount;
        private int OrderIndex;
        /**
         * Kept as raw text; no date parsing happens here.
         */
        private String AddTime;
        /**
         * A plain int; no status values are defined or checked in this class.
         */
        private int Status;

        public int getActivitieID() {
            return ActivitieID;
        }

        public void setActivitieID(int ActivitieID) {
            this.ActivitieID = ActivitieID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getCoverPath() {
            return CoverPath;
        }

        public void setCoverPath(String CoverPath) {
            this.CoverPath = CoverPath;
        }

        public String getMerchantName() {
            return MerchantName;
        }

        public void setMerchantName(String MerchantName) {
            this.MerchantName = MerchantName;
        }

        public int getPVCount() {
            return PVCount;
        }

        public void setPVCount(int PVCount) {
            this.PVCount = PVCount;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }
    }
}
