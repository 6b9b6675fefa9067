/*
 * Holds one case's detail data. The outer object pairs an OK flag with a MessageBean, which
 * gathers the main CaseBean, a collection flag, a share URL string, a list of picture records and
 * a list of further case records of type LikeCaseDataBean. Each nested type is a static holder of
 * private fields with plain getters and setters; no method computes, validates or copies anything.
 * CaseBean and LikeCaseDataBean declare the same 27 fields but are unrelated classes, so one
 * cannot be passed where the other is expected, and a field added to one does not appear in the
 * other. Unset fields read false, 0, 0.0 or null.
 */
package com.dalvilia.owner.decorationCase.Bean;

import java.util.List;

/**
 * 详情页实体类
 */
public class CaseDetails {

    /**
     * Null until setMessage is called; code reading getMessage() must check it before reaching
     * Case or either list.
     */
    private MessageBean Message;
    /**
     * Defaults to false. It is stored independently of Message, so its value says nothing about
     * whether Message is null.
     */
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    /**
     * this. separates the field from the same-named parameter; dropping it would assign the
     * parameter to itself and leave the field unchanged.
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
     * Static nested, so it can be created with new CaseDetails.MessageBean() without an outer
     * CaseDetails instance.
     */
    public static class MessageBean {
        /**
         * The main case record. It stays null until setCase is called, even if both lists have
         * already been set.
         */
        private CaseBean Case;
        /**
         * Defaults to false, so a MessageBean built without calling setIsCollection reports false.
         */
        private boolean IsCollection;
        /**
         * Kept as an unparsed string; nothing here checks that it is well formed.
         */
        private String ShareUrl;
        /**
         * Pictures relate to the main case only by where they sit. Nothing checks that each
         * picture's CaseID equals getCase().getCaseID(), and the list may be null or empty.
         */
        private List<CasePictureListBean> CasePictureList;
        /**
         * A separate list of full case records. It may be null or empty and does not depend on
         * CasePictureList or Case.
         */
        private List<LikeCaseDataBean> LikeCaseData;

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String ShareUrl) {
            this.ShareUrl = ShareUrl;
        }

        public CaseBean getCase() {
            return Case;
        }

        /**
         * Stores the reference as given, so later changes made through that CaseBean show here
         * too.
         */
        public void setCase(CaseBean Case) {
            this.Case = Case;
        }

        /**
         * The getter is named isIsCollection because the field itself begins with Is; callers must
         * use this exact name.
         */
        public boolean isIsCollection() {
            return IsCollection;
        }

        public void setIsCollection(boolean IsCollection) {
            this.IsCollection = IsCollection;
        }

        public List<CasePictureListBean> getCasePictureList() {
            return CasePictureList;
        }

        /**
         * Keeps the caller's list object, not a copy, so adding to it afterwards changes what
         * getCasePictureList returns.
         */
        public void setCasePictureList(List<CasePictureListBean> CasePictureList) {
            this.CasePictureList = CasePictureList;
        }

        public List<LikeCaseDataBean> getLikeCaseData() {
            return LikeCaseData;
        }

        public void setLikeCaseData(List<LikeCaseDataBean> LikeCaseData) {
            this.LikeCaseData = LikeCaseData;
        }

        /**
         * The main case record. Area and Budget are double here but float in the Case3D and
         * CaseMany rows. Moving a float value into this type widens it exactly, while going the
         * other way needs a cast and may round.
         */
        public static class CaseBean {
            private String AddTime;
            /**
             * Widening a float shows its stored value. For example, 0.1f set here reads back as
             * 0.10000000149011612, not 0.1.
             */
            private double Area;
            private double Budget;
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
            /**
             * PVCount and CollectionCount are plain ints with no lower bound or overflow check;
             * the setters store whatever they are given.
             */
            private int PVCount;
            /**
             * SanDHref and SanDCoverPath are plain strings, stored as given with no format check.
             */
            private String SanDHref;
            private String SanDCoverPath;
            private String Style;
            private String Title;
            private int UserID;
            /**
             * ProjectID and CaseType exist here and in LikeCaseDataBean. The CaseMany row has
             * CaseType but no ProjectID, and the Case3D row has neither.
             */
            private int ProjectID;
            /**
             * An unset CaseType reads 0 and cannot be told apart from an explicit 0.
             */
            private int CaseType;

            public int getCaseID() {
                return CaseID;
            }

            /**
             * this. is needed because the parameter shadows the field; without it the field would
             * keep its old value.
             */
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

            public String getSanDCoverPath() {
                return SanDCoverPath;
            }

            /**
             * The parameter starts with a lower-case letter, so the bare SanDCoverPath on the left
             * is the field; Java treats the two spellings as different names.
             */
            public void setSanDCoverPath(String sanDCoverPath) {
                SanDCoverPath = sanDCoverPath;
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

            /**
             * Same case-only naming as setSanDCoverPath, so the assignment writes the field
             * without this.
             */
            public void setProjectID(int projectID) {
                ProjectID = projectID;
            }

            public int getCaseType() {
                return CaseType;
            }

            public void setCaseType(int caseType) {
                CaseType = caseType;
            }
        }

        /**
         * One picture record, with no Area, Budget or counters. Its OrderIndex is stored, but
         * nothing here sorts CasePictureList by it, so the list keeps the order it was given in.
         */
        public static class CasePictureListBean {
            /**
             * The ColorType, SpaceType and LocalType pairs each store an int ID beside a name.
             * Nothing keeps an ID and its name consistent: setting one leaves the other unchanged.
             */
            private int ColorTypeID;
            private String ColorTypeName;
            private String CoverPath;
            private int PictureID;
            private int SpaceTypeID;
            private String SpaceTypeName;
            private String Style;
            private String Description;
            private int LocalTypeID;
            private String LocalTypeName;
            /**
             * MerchantID and CaseID here are independent of the values in CaseBean and may differ
             * from them.
             */
            private int MerchantID;
            private int CaseID;
            /**
             * Defaults to 0, so pictures that never had it set all share the same value.
             */
            private int OrderIndex;

            public int getPictureID() {
                return PictureID;
            }

            public void setPictureID(int PictureID) {
                this.PictureID = PictureID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public int getCaseID() {
                return CaseID;
            }

            public void setCaseID(int CaseID) {
                this.CaseID = CaseID;
            }

            public String getCoverPath() {
                return CoverPath;
            }

            public void setCoverPath(String CoverPath) {
                this.CoverPath = CoverPath;
            }

            public int getSpaceTypeID() {
                return SpaceTypeID;
            }

            public void setSpaceTypeID(int SpaceTypeID) {
                this.SpaceTypeID = SpaceTypeID;
            }

            public int getLocalTypeID() {
                return LocalTypeID;
            }

            public void setLocalTypeID(int LocalTypeID) {
                this.LocalTypeID = LocalTypeID;
            }

            public int getColorTypeID() {
                return ColorTypeID;
            }

            public void setColorTypeID(int ColorTypeID) {
                this.ColorTypeID = ColorTypeID;
            }

            public String getStyle() {
                return Style;
            }

            public void setStyle(String Style) {
                this.Style = Style;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public int getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(int OrderIndex) {
                this.OrderIndex = OrderIndex;
            }

            public String getSpaceTypeName() {
                return SpaceTypeName;
            }

            public void setSpaceTypeName(String SpaceTypeName) {
                this.SpaceTypeName = SpaceTypeName;
            }

            public String getLocalTypeName() {
                return LocalTypeName;
            }

            /**
             * The lower-case parameter differs from the field only in case, so the bare name on
             * the left is the field.
             */
            public void setLocalTypeName(String localTypeName) {
                LocalTypeName = localTypeName;
            }

            public String getColorTypeName() {
                return ColorTypeName;
            }

            public void setColorTypeName(String colorTypeName) {
                ColorTypeName = colorTypeName;
            }
        }

        /**
         * Has the same field set as CaseBean, including ProjectID, CaseType and SanDCoverPath,
         * with Area and Budget as double, but it is declared separately. Turning one into the
         * other means copying each field by hand.
         */
        public static class LikeCaseDataBean {
            private String AddTime;
            private double Area;
            private double Budget;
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
             * As in CaseBean, these IsShow values are unchecked ints that default to 0.
             */
            private int IsShowCase;
            private int IsShowIndex;
            private int IsShowOwnerApp;
            private int IsShowOwnerAppIndex;
            private int MerchantID;
            private int OrderIndex;
            private int PVCount;
            private String SanDHref;
            private String Style;
            private String Title;
            private int UserID;
            /**
             * CaseType and ProjectID default to 0 when never set, the same as an explicit 0.
             */
            private int CaseType;
            private int ProjectID;
            private String SanDCoverPath;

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

            /**
             * Takes a double; passing a float from a Case3D or CaseMany row widens it
             * automatically, carrying over any rounding the float already had.
             */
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

            /**
             * this. is needed because the parameter shadows the field.
             */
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

            public void setProjectID(int projectID) {
                ProjectID = projectID;
            }

            public int getCaseType() {
                return CaseType;
            }

            /**
             * The parameter name differs from the field only in case, so the assignment reaches
             * the field.
             */
            public void setCaseType(int caseType) {
                CaseType = caseType;
            }


            public String getSanDCoverPath() {
                return SanDCoverPath;
            }

            /**
             * Same case-only naming, so the bare name on the left is the field.
             */
            public void setSanDCoverPath(String sanDCoverPath) {
                SanDCoverPath = sanDCoverPath;
            }
        }
    }
}
