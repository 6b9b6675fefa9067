/*
 * Models a nested structure as three mutable beans: an outer object with an OK flag and a
 * MessageBean, which holds two counts, a title and a list of DataBean entries. Getters return the
 * stored reference or value, so a caller walks getMessage(), then getData(), then each entry. Two
 * DataBean getters derive their result instead of returning one field: getConstructionDetails
 * prefers Content over ConstructionDetails, and isIsAccept reports true whenever Status is true.
 * The List, the Strings and the Object-typed fields start null.
 */
package com.dalvilia.owner.projectEntity.Bean;

import java.util.List;

public class StageItem {
    /**
     * Null until setMessage runs, so check it before calling getData on the result.
     */
    private MessageBean Message;
    /**
     * A fresh instance reports false.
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
     * Nested static class, so it can be created without an outer StageItem.
     */
    public static class MessageBean {
        /**
         * RecordCount and CompleteCount are plain ints that start at 0; nothing checks that
         * CompleteCount stays at or below RecordCount, or that either matches the size of Data.
         */
        private int RecordCount;
        private int CompleteCount;
        private String Title;
        /**
         * Null until setData runs, so iterating getData() on a fresh instance throws a
         * NullPointerException. getData returns this same list, so changes made through it change
         * this bean.
         */
        private List<DataBean> Data;

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int recordCount) {
            RecordCount = recordCount;
        }

        public int getCompleteCount() {
            return CompleteCount;
        }

        public void setCompleteCount(int completeCount) {
            CompleteCount = completeCount;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> data) {
            Data = data;
        }

        /**
         * Nested static class; one instance per element of Data.
         */
        public static class DataBean {
            /**
             * The id fields are ints and read 0 when never set.
             */
            private int ItemID;
            private int MerchantID;
            private int GroupID;
            private int StageID;
            private int ProjectID;
            private int ProjectStageID;
            /**
             * Also a source for getConstructionDetails, which returns it first when it is not
             * empty.
             */
            private String Content;
            private int OrderIndex;
            /**
             * Typed Object, so these hold whatever value was set, including null; callers must
             * check the type before casting.
             */
            private Object UserID;
            /**
             * Stored as set; isIsAccept below also reads it.
             */
            private boolean Status;
            private Object CompleteTime;
            private Object NickName;
            private Object RemarkName;
            private Object Mobile;
            private Object RealLogo;
            private Object UserTypeName;

            private int StageItemID;
            private String ConstructionDetails;
            private String AcceptanceStandard;
            private boolean IsAccept;
            /**
             * An int, so an unset accepting user reads 0, while AcceptTime is an Object that reads
             * null.
             */
            private int AcceptUserID;
            private Object AcceptTime;

            public int getItemID() {
                return ItemID;
            }

            public void setItemID(int ItemID) {
                this.ItemID = ItemID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public int getGroupID() {
                return GroupID;
            }

            public void setGroupID(int GroupID) {
                this.GroupID = GroupID;
            }

            public int getStageID() {
                return StageID;
            }

            public void setStageID(int StageID) {
                this.StageID = StageID;
            }

            public int getProjectID() {
                return ProjectID;
            }

            public void setProjectID(int ProjectID) {
                this.ProjectID = ProjectID;
            }

            public int getProjectStageID() {
                return ProjectStageID;
            }

            public void setProjectStageID(int ProjectStageID) {
                this.ProjectStageID = ProjectStageID;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public int getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(int OrderIndex) {
                this.OrderIndex = OrderIndex;
            }

            public Object getUserID() {
                return UserID;
            }

            public void setUserID(Object UserID) {
                this.UserID = UserID;
            }

            public boolean isStatus() {
                return Status;
            }

            public void setStatus(boolean Status) {
                this.Status = Status;
            }

            public Object getCompleteTime() {
                return CompleteTime;
            }

            public void setCompleteTime(Object CompleteTime) {
                this.CompleteTime = CompleteTime;
            }

            public Object getNickName() {
                return NickName;
            }

            public void setNickName(Object NickName) {
                this.NickName = NickName;
            }

            public Object getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(Object RemarkName) {
                this.RemarkName = RemarkName;
            }

            public Object getMobile() {
                return Mobile;
            }

            public void setMobile(Object Mobile) {
                this.Mobile = Mobile;
            }

            public Object getRealLogo() {
                return RealLogo;
            }

            public void setRealLogo(Object RealLogo) {
                this.RealLogo = RealLogo;
            }

            public Object getUserTypeName() {
                return UserTypeName;
            }

            public void setUserTypeName(Object UserTypeName) {
                this.UserTypeName = UserTypeName;
            }

            public int getStageItemID() {
                return StageItemID;
            }

            public void setStageItemID(int StageItemID) {
                this.StageItemID = StageItemID;
            }

            public String getConstructionDetails() {
                // Returns Content when it is non-null and non-empty, otherwise
                // ConstructionDetails, with null mapped to "". For example, Content "tile" returns
                // "tile" whatever ConstructionDetails holds; Content "" with ConstructionDetails
                // null returns "".
                if (Content != null && Content.length() > 0)
                    return Content;
                if (ConstructionDetails == null) {
                    return "";
                }
                return ConstructionDetails;
            }

            public void setConstructionDetails(String ConstructionDetails) {
                this.ConstructionDetails = ConstructionDetails;
            }

            public String getAcceptanceStandard() {
                // Unlike getConstructionDetails, this has no null guard.
                return AcceptanceStandard;
            }

            public void setAcceptanceStandard(String AcceptanceStandard) {
                this.AcceptanceStandard = AcceptanceStandard;
            }

            public boolean isIsAccept() {
                // Status takes priority over the stored flag. For example, Status true with
                // IsAccept false returns true; Status false returns IsAccept.
                if (this.Status)
                    return true;
                else
                    return IsAccept;
            }

            public void setIsAccept(boolean IsAccept) {
                // While Status is true, setIsAccept(false) does not change what isIsAccept
                // returns.
                this.IsAccept = IsAccept;
            }

            public int getAcceptUserID() {
                return AcceptUserID;
            }

            public void setAcceptUserID(int AcceptUserID) {
                this.AcceptUserID = AcceptUserID;
            }

            public Object getAcceptTime() {
                return AcceptTime;
            }

            public void setAcceptTime(Object AcceptTime) {
                this.AcceptTime = AcceptTime;
            }
        }
    }
}
