/*
 * Holds a three-level result: a success flag, a message object, and inside it a list of collected
 * case entries, each with IDs, title, cover path, house type, style, area, budget and add time.
 * Callers reach the entries through getMessage().getCollectionData(), and there is no logic beyond
 * storing and returning values. Object fields start as null, ints at 0, doubles at 0.0 and the
 * flag at false. Getters hand back the stored references themselves, so changing a returned list
 * changes this object's state.
 */
package com.dalvilia.owner.personal.Bean;

import java.util.List;

/**
 * Description:    我的收藏
 */

public class MyCollect {

    /**
     * Null until setMessage is called, so a reader must null-check this level and the list inside
     * it before walking entries.
     */
    private MessageBean Message;
    /**
     * Starts false, so an object whose flag was never set reads as not OK.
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
     * Static nested class, so it can be built on its own without an enclosing MyCollect instance.
     */
    public static class MessageBean {

        /**
         * Null by default and stored exactly as passed in; a null list and an empty list stay
         * different cases for callers.
         */
        private List<CollectionDataBean> CollectionData;

        public List<CollectionDataBean> getCollectionData() {
            return CollectionData;
        }

        public void setCollectionData(List<CollectionDataBean> CollectionData) {
            this.CollectionData = CollectionData;
        }

        /**
         * One collected entry; any field left unset keeps its Java default (0, 0.0 or null).
         */
        public static class CollectionDataBean {

            private int CollectionID;
            private int CaseID;
            private int UserID;
            private String Title;
            private String CoverPath;
            private String HouseType;
            private String Style;
            /**
             * Area and Budget are doubles defaulting to 0.0, so an unset value looks the same as
             * an explicit zero.
             */
            private double Area;
            private double Budget;
            /**
             * Kept as raw text; nothing here parses or checks its format.
             */
            private String AddTime;

            public int getCollectionID() {
                return CollectionID;
            }

            public void setCollectionID(int CollectionID) {
                this.CollectionID = CollectionID;
            }

            public int getCaseID() {
                return CaseID;
            }

            public void setCaseID(int CaseID) {
                this.CaseID = CaseID;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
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

            public String getHouseType() {
                return HouseType;
            }

            public void setHouseType(String HouseType) {
                this.HouseType = HouseType;
            }

            public String getStyle() {
                return Style;
            }

            public void setStyle(String Style) {
                this.Style = Style;
            }

            public double getArea() {
                return Area;
            }

            public void setArea(double Area) {
                this.Area = Area;
            }

            public double getBudget() {
                return Budget;
            }

            public void setBudget(double Budget) {
                this.Budget = Budget;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }
        }
    }
}
