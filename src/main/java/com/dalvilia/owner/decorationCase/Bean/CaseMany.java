/*
 * Wraps a list of case records behind a status flag. The outer object pairs an OK flag with a
 * MessageBean holding a RecordCount and a list of CaseDataBean rows. The layout matches Case3D's,
 * but this row type has CaseType where Case3D's has SanDCoverPath, and both use float for Area and
 * Budget. All members are stored fields with plain getters and setters; nothing derives one value
 * from another, and unset fields read false, 0, 0.0f or null.
 */
package com.dalvilia.owner.decorationCase.Bean;

import java.util.List;

/**
 * 多条案例实体类
 */
public class CaseMany {

    /**
     * Null until setMessage is called, so readers must check it before reaching the row list.
     */
    private MessageBean Message;
    /**
     * Defaults to false. It is set independently of Message, so a true flag does not guarantee a
     * non-null Message.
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
     * Static nested, so it can be created as new CaseMany.MessageBean() without an outer CaseMany
     * instance.
     */
    public static class MessageBean {
        /**
         * Stored as given and never compared with CaseData. A MessageBean may report 40 here while
         * holding 10 rows, so use getCaseData().size() for the rows actually present.
         */
        private int RecordCount;
        /**
         * May be null when never set, or empty; the list object is kept by reference.
         */
        private List<CaseDataBean> CaseData;

        public int getRecordCount() {
            return RecordCount;
        }

        /**
         * this. is needed because the parameter has the field's name; dropping it would leave the
         * field at 0.
         */
        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public List<CaseDataBean> getCaseData() {
            return CaseData;
        }

        /**
         * Stores the caller's list itself, so later changes to that list also change what
         * getCaseData returns.
         */
        public void setCaseData(List<CaseDataBean> CaseData) {
            this.CaseData = CaseData;
        }

        /**
         * One case row. It has the same simple name as Case3D's row but is a separate class, so
         * imports and casts must name the right one. No setter validates its input.
         */
        public static class CaseDataBean {
            private String AddTime;
            /**
             * float holds about seven significant digits. For example, an area of 123456789 is
             * stored as 123456792, since floats at that size are 8 apart.
             */
            private float Area;
            private float Budget;
            private int CaseID;
            private String City;
            private int CollectionCount;
            private int CommunityID;
            private String CommunityName;
            private String ContractMode;
            private String CoverPath;
            private String Description;
            private String DesingerName;
            private String HouseType;
            /**
             * The four IsShow fields are ints, not booleans; any int is stored, and an unset one
             * reads 0.
             */
            private int IsShowCase;
            private int IsShowIndex;
            private int IsShowOwnerApp;
            private int IsShowOwnerAppIndex;
            private int MerchantID;
            private int OrderIndex;
            private int PVCount;
            /**
             * ROWID is independent of CaseID; nothing here links the two.
             */
            private int ROWID;
            private String SanDHref;
            private String Style;
            private String Title;
            private int UserID;
            /**
             * CaseType defaults to 0 and cannot be told apart from an explicit 0. It appears in
             * this row but not in Case3D's row.
             */
            private int CaseType;

            public int getCaseType() {
                return CaseType;
            }

            /**
             * The parameter differs from the field only in case, so the bare name on the left is
             * the field.
             */
            public void setCaseType(int caseType) {
                CaseType = caseType;
            }

            public int getROWID() {
                return ROWID;
            }

            /**
             * this. is required because the parameter shadows the field of the same name.
             */
            public void setROWID(int ROWID) {
                this.ROWID = ROWID;
            }

            public int getCaseID() {
                return CaseID;
            }

            public void setCaseID(int CaseID) {
                this.CaseID = CaseID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public float getArea() {
                return Area;
            }

            public void setArea(float Area) {
                this.Area = Area;
            }

            public String getContractMode() {
                return ContractMode;
            }

            public void setContractMode(String ContractMode) {
                this.ContractMode = ContractMode;
            }

            public float getBudget() {
                return Budget;
            }

            public void setBudget(float Budget) {
                this.Budget = Budget;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public String getDesingerName() {
                return DesingerName;
            }

            public void setDesingerName(String DesingerName) {
                this.DesingerName = DesingerName;
            }

            public String getStyle() {
                return Style;
            }

            public void setStyle(String Style) {
                this.Style = Style;
            }

            public int getCommunityID() {
                return CommunityID;
            }

            public void setCommunityID(int CommunityID) {
                this.CommunityID = CommunityID;
            }

            public String getCommunityName() {
                return CommunityName;
            }

            public void setCommunityName(String CommunityName) {
                this.CommunityName = CommunityName;
            }

            public String getHouseType() {
                return HouseType;
            }

            public void setHouseType(String HouseType) {
                this.HouseType = HouseType;
            }

            public String getCity() {
                return City;
            }

            public void setCity(String City) {
                this.City = City;
            }

            public int getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(int OrderIndex) {
                this.OrderIndex = OrderIndex;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getCoverPath() {
                return CoverPath;
            }

            public void setCoverPath(String CoverPath) {
                this.CoverPath = CoverPath;
            }

            public String getSanDHref() {
                return SanDHref;
            }

            public void setSanDHref(String SanDHref) {
                this.SanDHref = SanDHref;
            }

            public int getPVCount() {
                return PVCount;
            }

            public void setPVCount(int PVCount) {
                this.PVCount = PVCount;
            }

            public int getCollectionCount() {
                return CollectionCount;
            }

            public void setCollectionCount(int CollectionCount) {
                this.CollectionCount = CollectionCount;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public int getIsShowCase() {
                return IsShowCase;
            }

            public void setIsShowCase(int IsShowCase) {
                this.IsShowCase = IsShowCase;
            }

            public int getIsShowIndex() {
                return IsShowIndex;
            }

            public void setIsShowIndex(int IsShowIndex) {
                this.IsShowIndex = IsShowIndex;
            }

            public int getIsShowOwnerApp() {
                return IsShowOwnerApp;
            }

            public void setIsShowOwnerApp(int IsShowOwnerApp) {
                this.IsShowOwnerApp = IsShowOwnerApp;
            }

            public int getIsShowOwnerAppIndex() {
                return IsShowOwnerAppIndex;
            }

            public void setIsShowOwnerAppIndex(int IsShowOwnerAppIndex) {
                this.IsShowOwnerAppIndex = IsShowOwnerAppIndex;
            }
        }
    }
}
