/*
 * Holds one parsed case-list response: an OK flag and a Message that carries a RecordCount and a
 * list of CaseDataBean records, one per decoration case. The three classes nest in the same shape
 * as the sample JSON kept in the Javadoc, CaseSingle wrapping MessageBean and MessageBean wrapping
 * the list. Each field carries the name of its key in that sample. The getters and setters are
 * plain reads and writes, so nothing here validates, converts or defaults a value beyond what Java
 * gives an unset field.
 */
package com.dalvilia.owner.decorationCase.Bean;

import java.util.List;

/**
 * Top level of the response; both fields stay at their Java defaults, null and false, until their
 * setters run.
 */
public class CaseSingle {


    /**
     * Payload of the response; it is null until setMessage runs, so code reading
     * getMessage().getCaseData() must expect a null at either step.
     */
    private MessageBean Message;
    /**
     * Success flag of the response; as a boolean property it is read through isOK rather than a
     * get method.
     */
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    /**
     * Returns false for a bean whose flag was never set, which looks the same as a reported
     * failure.
     */
    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    /**
     * Static nested, so it can be created without a CaseSingle instance; it holds the count and
     * the records of the response.
     */
    public static class MessageBean {
        /**
         * CaseData : [{"ROWID":1,"CaseID":2192,"MerchantID":2,"Title":"案例标题","Area":105.52,"ContractMode":"包工包料","Budget":5.0,"UserID":901642,"DesingerName":"","Style":"欧式风格","CommunityID":0,"CommunityName":"小区名称","HouseType":"1室x厅x卫","City":"中国湖南湖南","OrderIndex":0,"Description":"这里是案例描述","CoverPath":"","SanDHref":"","PVCount":520,"CollectionCount":111,"AddTime":"2018/10/14","IsShowCase":1,"IsShowIndex":1,"IsShowOwnerApp":0,"IsShowOwnerAppIndex":0,"ProjectID":0,"CaseType":0,"SanDCoverPath":""}]
         * RecordCount : 2
         */

        private int RecordCount;
        /**
         * The sample shows RecordCount 2 beside a CaseData with one element, so the count need not
         * equal the list size and should not be derived from it.
         */
        private List<CaseDataBean> CaseData;

        /**
         * Returns 0 when no count was set, since int fields default to zero; a missing count and a
         * real zero cannot be told apart here.
         */
        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that changes it changes this
         * bean; it is null if setCaseData never ran.
         */
        public List<CaseDataBean> getCaseData() {
            return CaseData;
        }

        /**
         * Stores the given reference as it is; passing null leaves the message with no list at all
         * rather than an empty one.
         */
        public void setCaseData(List<CaseDataBean> CaseData) {
            this.CaseData = CaseData;
        }

        /**
         * One decoration case record. Whole numbers are int, Area and Budget are double, and every
         * other value, the add time included, is kept as a String exactly as received.
         */
        public static class CaseDataBean {
            /**
             * ROWID : 1
             * CaseID : 2192
             * MerchantID : 2
             * Title : 案例标题
             * Area : 105.52  面积
             * ContractMode : 包工包料
             * Budget : 5.0
             * UserID : 901642
             * DesingerName :
             * Style : 欧式风格
             * CommunityID : 0
             * CommunityName : 小区名称
             * HouseType : 1室x厅x卫
             * City : 中国湖南湖南
             * OrderIndex : 0
             * Description : 这里是案例描述
             * CoverPath :
             * SanDHref :
             * PVCount : 520  点击量
             * CollectionCount : 111 收藏量
             * AddTime : 2018/10/14
             * IsShowCase : 1
             * IsShowIndex : 1
             * IsShowOwnerApp : 0
             * IsShowOwnerAppIndex : 0
             * ProjectID : 0
             * CaseType : 0
             * SanDCoverPath :
             */

            private int ROWID;
            /**
             * The sample has ROWID 1 and CaseID 2192, so the two are separate numbers and one
             * cannot stand in for the other.
             */
            private int CaseID;
            private int MerchantID;
            private String Title;
            /**
             * Kept as a double so a fractional area such as 105.52 keeps its decimals.
             */
            private double Area;
            private String ContractMode;
            /**
             * Also a double; the sample value 5.0 carries no unit anywhere in this class.
             */
            private double Budget;
            private int UserID;
            /**
             * The field keeps the spelling of its sample key, DesingerName, and is an empty string
             * in the sample.
             */
            private String DesingerName;
            private String Style;
            /**
             * The sample has CommunityID 0 while CommunityName holds text, so a name can be
             * present without an id.
             */
            private int CommunityID;
            private String CommunityName;
            private String HouseType;
            private String City;
            private int OrderIndex;
            private String Description;
            /**
             * CoverPath, SanDHref and SanDCoverPath are all empty strings in the sample, so
             * callers should expect empty text here as well as null.
             */
            private String CoverPath;
            private String SanDHref;
            private int PVCount;
            private int CollectionCount;
            /**
             * Stays a String in the form the response sends; nothing here parses it, so any date
             * comparison needs parsing first.
             */
            private String AddTime;
            /**
             * The four IsShow fields are ints holding 1 or 0 in the sample, not booleans, so
             * callers compare them with 1 rather than testing them as true or false.
             */
            private int IsShowCase;
            private int IsShowIndex;
            private int IsShowOwnerApp;
            private int IsShowOwnerAppIndex;
            private int ProjectID;
            private int CaseType;
            private String SanDCoverPath;

            /**
             * Each setter overwrites the previous value with no check, and each getter returns the
             * field directly; unset ints read as 0 and unset Strings as null.
             */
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

            public double getArea() {
                return Area;
            }

            public void setArea(double Area) {
                this.Area = Area;
            }

            public String getContractMode() {
                return ContractMode;
            }

            public void setContractMode(String ContractMode) {
                this.ContractMode = ContractMode;
            }

            public double getBudget() {
                return Budget;
            }

            public void setBudget(double Budget) {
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

            public int getProjectID() {
                return ProjectID;
            }

            public void setProjectID(int ProjectID) {
                this.ProjectID = ProjectID;
            }

            public int getCaseType() {
                return CaseType;
            }

            public void setCaseType(int CaseType) {
                this.CaseType = CaseType;
            }

            public String getSanDCoverPath() {
                return SanDCoverPath;
            }

            public void setSanDCoverPath(String SanDCoverPath) {
                this.SanDCoverPath = SanDCoverPath;
            }
        }
    }
}
