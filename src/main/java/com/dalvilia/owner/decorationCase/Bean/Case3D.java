/*
 * Wraps a list of case records behind a status flag. The outer object pairs an OK flag with a
 * MessageBean, which holds a RecordCount and a list of CaseDataBean rows, one per case. No method
 * computes, checks or copies anything: each getter returns what the matching setter last stored.
 * Unset members read false, 0, 0.0f or null, so a reader going through
 * getMessage().getCaseData().get(i) must allow for null at each step. For example, if Message is
 * set but CaseData never is, getCaseData() returns null and calling size() on it throws
 * NullPointerException.
 */
package com.dalvilia.owner.decorationCase.Bean;

import java.util.List;

/**
 * 3d　案例实体类
 */
public class Case3D {

    /**
     * Stays null until setMessage is called, even when OK has been set to true.
     */
    private MessageBean Message;
    /**
     * Defaults to false, so an instance whose flag was never set reads as not OK. Nothing here
     * ties Message to this flag, so a false OK can still come with a non-null Message.
     */
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    /**
     * this. is needed because the parameter has the same name as the field; without it the
     * parameter would be assigned to itself and the field would stay null.
     */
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
     * Static nested, so it can be built on its own with new Case3D.MessageBean() without an outer
     * Case3D instance.
     */
    public static class MessageBean {
        private List<CaseDataBean> CaseData;

        public int getRecordCount() {
            return RecordCount;
        }

        /**
         * The parameter differs from the field only in letter case, and Java names are
         * case-sensitive, so the bare name on the left is the field and no this. is needed.
         */
        public void setRecordCount(int recordCount) {
            RecordCount = recordCount;
        }

        /**
         * Declared after its accessors, which Java allows for fields. It is never derived from
         * CaseData: a MessageBean holding 10 rows may report 57 here, so code that needs the
         * number of rows actually held should use getCaseData().size() instead.
         */
        private int RecordCount;

        public List<CaseDataBean> getCaseData() {
            return CaseData;
        }

        /**
         * Keeps the caller's list object itself, so later changes to that list also change what
         * getCaseData returns.
         */
        public void setCaseData(List<CaseDataBean> CaseData) {
            this.CaseData = CaseData;
        }

        /**
         * One case row. It shares its simple name with the row type in CaseMany but is a different
         * class, so an import must name the intended one. No setter checks its argument: negative
         * counts and null strings are stored unchanged.
         */
        public static class CaseDataBean {
            /**
             * Kept as text exactly as supplied; nothing here parses or validates it as a time.
             */
            private String AddTime;
            /**
             * Area and Budget are float here, which keeps about seven significant digits. For
             * example, a budget of 123456789 is stored as 123456792, because floats at that size
             * are spaced 8 apart.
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
             * The four IsShow fields are plain ints rather than booleans; any int is accepted, and
             * an unset one reads 0.
             */
            private int IsShowCase;
            private int IsShowIndex;
            private int IsShowOwnerApp;
            private int IsShowOwnerAppIndex;
            private int MerchantID;
            private int OrderIndex;
            private int PVCount;
            /**
             * ROWID is a separate int beside CaseID, and nothing here relates the two.
             */
            private int ROWID;
            private String SanDHref;
            private String Style;
            private String Title;
            private int UserID;
            /**
             * This row type has SanDCoverPath but no CaseType, while the CaseMany row has CaseType
             * but no SanDCoverPath, so copying between the two must handle that gap.
             */
            private String SanDCoverPath;

            public String getSanDCoverPath() {
                return SanDCoverPath;
            }

            public void setSanDCoverPath(String SanDCoverPath) {
                this.SanDCoverPath = SanDCoverPath;
            }

            public int getROWID() {
                return ROWID;
            }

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
