/*
 * Holds one project record as a mutable bean: private fields, each read and written through plain
 * getter/setter pairs, with no logic beyond a few null guards. Most String fields start as an
 * empty string and the int and boolean ones at 0 or false, but some String fields and the Object
 * field have no initializer and start null. Getters for ProjectName, ProjectStageName and
 * StartUpTime turn null into an empty string, and the StartUpTime getter also stores that empty
 * string back. The six boolean switches each have two accessor pairs with different names over the
 * same field, so each pair sees the other's writes. No method checks or converts values: counts,
 * money amounts, times and the Is* text flags are kept exactly as the strings that were set.
 */
package com.dalvilia.owner.projectEntity.Bean;

/**
 * 项目实体类
 */
public class ProjectEntity {
    /**
     * Kept as a single String rather than a collection, and with no initializer, so getDeviceList
     * returns null until setDeviceList runs; this class never splits or parses it.
     */
    private String DeviceList;//设备集合
    /**
     * No initializer, so it reads null on a fresh instance; the setter stores any text as given,
     * with no format check.
     */
    private String Timestr;
    /**
     * Public and without accessors, so other code reads and writes it directly; it starts null and
     * is left out of toString.
     */
    public String videoJsonString;

    public String getDeviceList() {
        return DeviceList;
    }

    public void setDeviceList(String deviceList) {
        DeviceList = deviceList;
    }

    public String getTimestr() {
        return Timestr;
    }

    public void setTimestr(String timestr) {
        Timestr = timestr;
    }

    /**
     * Count is declared further down with an initializer of 0; Java resolves field names wherever
     * they appear in the class, so a fresh instance returns 0 here.
     */
    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    /**
     * A fresh instance returns "" because of the field initializer below, but
     * setHxChatGroupID(null) stores null and this getter then returns null.
     */
    public String getHxChatGroupID() {
        return HxChatGroupID;
    }

    public void setHxChatGroupID(String hxChatGroupID) {
        HxChatGroupID = hxChatGroupID;
    }

    /**
     * Field initializers run in textual order when an instance is built, whatever their position
     * relative to the methods, so these two are set before any accessor can be called.
     */
    private int Count = 0;
    private String HxChatGroupID = "";//群组ID

    public String getProjectID() {
        return ProjectID;
    }

    public void setProjectID(String projectID) {
        ProjectID = projectID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getProjectName() {
        // Returns "" instead of null, for example after setProjectName(null), so callers can
        // concatenate or take the length without a null check; the field itself stays null, and
        // toString, which reads it directly, prints null.
        if (ProjectName == null) {
            return "";
        } else {
            return ProjectName;
        }
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getHouseType() {
        return HouseType;
    }

    public void setHouseType(String houseType) {
        HouseType = houseType;
    }

    public int getContractTimeLimit() {
        return ContractTimeLimit;
    }

    public void setContractTimeLimit(int contractTimeLimit) {
        ContractTimeLimit = contractTimeLimit;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    /**
     * isIsOwnerReleaseBlog and isOwnerReleaseBlog further down return this same field. By
     * JavaBeans naming, the first pair exposes a property called isOwnerReleaseBlog and the second
     * one called ownerReleaseBlog, so tools that bind through accessors may see two properties
     * backed by one value.
     */
    public boolean isIsOwnerReleaseBlog() {
        return IsOwnerReleaseBlog;
    }

    /**
     * Writes the same field as setOwnerReleaseBlog; whichever setter runs last wins.
     */
    public void setIsOwnerReleaseBlog(boolean isOwnerReleaseBlog) {
        IsOwnerReleaseBlog = isOwnerReleaseBlog;
    }

    /**
     * Shares IsOwnerComment with isOwnerComment/setOwnerComment; a write through either setter is
     * seen by both getters.
     */
    public boolean isIsOwnerComment() {
        return IsOwnerComment;
    }

    public void setIsOwnerComment(boolean isOwnerComment) {
        IsOwnerComment = isOwnerComment;
    }

    /**
     * Shares IsOwnerVote with isOwnerVote/setOwnerVote; both pairs read and write one boolean that
     * starts false.
     */
    public boolean isIsOwnerVote() {
        return IsOwnerVote;
    }

    public void setIsOwnerVote(boolean isOwnerVote) {
        IsOwnerVote = isOwnerVote;
    }

    /**
     * Shares IsTouristComment with isTouristComment/setTouristComment.
     */
    public boolean isIsTouristComment() {
        return IsTouristComment;
    }

    public void setIsTouristComment(boolean isTouristComment) {
        IsTouristComment = isTouristComment;
    }

    /**
     * Shares IsTouristVote with isTouristVote/setTouristVote.
     */
    public boolean isIsTouristVote() {
        return IsTouristVote;
    }

    public void setIsTouristVote(boolean isTouristVote) {
        IsTouristVote = isTouristVote;
    }

    public String getProjectStageName() {
        // Unlike getStartUpTime, this guard only substitutes "" in the return value and leaves a
        // null field unchanged.
        if(ProjectStageName==null){
            return "";
        }else {
            return ProjectStageName;
        }

    }

    public void setProjectStageName(String projectStageName) {
        ProjectStageName = projectStageName;
    }

    /**
     * ProjectStageID is an int that starts at 0, while StageID below is a String that starts at
     * "", so the two cannot be compared or swapped without a conversion.
     */
    public int getProjectStageID() {
        return ProjectStageID;
    }

    public void setProjectStageID(int projectStageID) {
        ProjectStageID = projectStageID;
    }

    public String getStageID() {
        return StageID;
    }

    public void setStageID(String stageID) {
        StageID = stageID;
    }

    /**
     * Returns whatever int was last set, with no range check.
     */
    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getStateRemark() {
        return StateRemark;
    }

    public void setStateRemark(String stateRemark) {
        StateRemark = stateRemark;
    }

    /**
     * Accessor names follow the field spelling exactly, so renaming the field means renaming this
     * pair as well.
     */
    public String getInvationCode() {
        return InvationCode;
    }

    public void setInvationCode(String invationCode) {
        InvationCode = invationCode;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    /**
     * ShareBlogCount and PVBlogCount are Strings that start at "", so an unset count reads ""
     * rather than "0"; callers that need a number must parse it and handle "" themselves.
     */
    public String getShareBlogCount() {
        return ShareBlogCount;
    }

    public void setShareBlogCount(String shareBlogCount) {
        ShareBlogCount = shareBlogCount;
    }

    public String getPVBlogCount() {
        return PVBlogCount;
    }

    public void setPVBlogCount(String PVBlogCount) {
        // The parameter has the same name as the field, so this. is required; without it the
        // assignment would copy the parameter onto itself and leave the field unchanged.
        this.PVBlogCount = PVBlogCount;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    /**
     * A text flag, not a boolean: it starts "" and this class never maps it to true or false.
     */
    public String getIsShowMap() {
        return IsShowMap;
    }

    public void setIsShowMap(String isShowMap) {
        IsShowMap = isShowMap;
    }

    /**
     * AddressX and AddressY are held as text with no numeric parsing or range check; a fresh
     * instance returns "" for both.
     */
    public String getAddressX() {
        return AddressX;
    }

    public void setAddressX(String addressX) {
        AddressX = addressX;
    }

    public String getAddressY() {
        return AddressY;
    }

    public void setAddressY(String addressY) {
        AddressY = addressY;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    //ProjectID 项目id
//ProjectName 项目名称
//HouseType 户型
//ContractTimeLimit 工期天数
//CoverPath 封面
//IsDelete 是否删除
//IsOwnerReleaseBlog
//IsOwnerComment
//IsOwnerVote
//IsTouristComment
//IsTouristVote
//ProjectStageName 项目阶段名称
//ProjectStageID 项目阶段ID
//StageID 阶段ID
//State 状态 0
//StateRemark
//InvationCode 邀请码
//AmountRoomRemark
//AddTime 时间
//ShareBlogCount
//PVBlogCount
//StoreID 店铺ID
//IsShowMap 是否显示地图
//AddressX
//AddressY
//StoreName
    public String getProjectUserID() {
        // ProjectUserID has no initializer, so this returns null until set, unlike the earlier
        // fields that start at "".
        return ProjectUserID;
    }

    public void setProjectUserID(String projectUserID) {
        ProjectUserID = projectUserID;
    }

    /**
     * Typed Object, so it holds whatever value was set, of any type or null; callers must check
     * the type before casting.
     */
    public Object getProjectUserName() {
        return ProjectUserName;
    }

    public void setProjectUserName(Object projectUserName) {
        ProjectUserName = projectUserName;
    }

    /**
     * RegionID and RegionName have no initializer either and read null on a fresh instance.
     */
    public String getRegionID() {
        return RegionID;
    }

    public void setRegionID(String regionID) {
        RegionID = regionID;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    /**
     * No null guard and no initializer: returns null until setProjectOverTime runs.
     */
    public String getProjectOverTime() {
        return ProjectOverTime;
    }

    public void setProjectOverTime(String projectOverTime) {
        ProjectOverTime = projectOverTime;
    }

    /**
     * isIsDelete/setIsDelete and isDelete/setDelete further down all work on the one IsDelete
     * field, which starts false.
     */
    public boolean isIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean isDelete) {
        IsDelete = isDelete;
    }

    /**
     * An int that starts at 0, separate from the String BudgetPlanMoney; the two are never linked
     * here.
     */
    public int getBudgetPlanID() {
        return BudgetPlanID;
    }

    public void setBudgetPlanID(int budgetPlanID) {
        BudgetPlanID = budgetPlanID;
    }

    public String getStartUpTime() {
        // Replaces a null field with "" before returning, so the getter changes stored state. For
        // example, a fresh instance has StartUpTime null; the first call writes "" into the field
        // and returns it, and later reads see "" until setStartUpTime(null) is called again.
        if (StartUpTime == null) {
            StartUpTime = "";
        }
        return StartUpTime;
    }

    public void setStartUpTime(String startUpTime) {
        StartUpTime = startUpTime;
    }

    public String getCompletionTime() {
        // Without a guard like getStartUpTime's, this returns null on a fresh instance.
        return CompletionTime;
    }

    public void setCompletionTime(String completionTime) {
        CompletionTime = completionTime;
    }

    public String getContractTime() {
        // Also starts null and is returned as is.
        return ContractTime;
    }

    public void setContractTime(String contractTime) {
        ContractTime = contractTime;
    }

    public String getRemarkName() {
        // RemarkName through Sex start at "", so a fresh instance returns "" for each; the setters
        // store null unchanged if given it.
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getSpareMobile() {
        return SpareMobile;
    }

    public void setSpareMobile(String spareMobile) {
        SpareMobile = spareMobile;
    }

    public String getMemberOfFamily() {
        return MemberOfFamily;
    }

    public void setMemberOfFamily(String memberOfFamily) {
        MemberOfFamily = memberOfFamily;
    }

    public String getQQNumber() {
        return QQNumber;
    }

    public void setQQNumber(String QQNumber) {
        // this. is needed because the parameter shadows the field; otherwise the field would never
        // change.
        this.QQNumber = QQNumber;
    }

    public String getWechatNumber() {
        return WechatNumber;
    }

    public void setWechatNumber(String wechatNumber) {
        WechatNumber = wechatNumber;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getBudget() {
        // Budget and Area are free text: the amount and size are stored as set, with no parsing or
        // unit handling.
        return Budget;
    }

    public void setBudget(String budget) {
        Budget = budget;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getStyle() {
        return Style;
    }

    public void setStyle(String style) {
        Style = style;
    }

    public String getCommunityID() {
        // CommunityID is a String, unlike the int ProjectStageID, so an id of this kind cannot be
        // compared numerically here.
        return CommunityID;
    }

    public void setCommunityID(String communityID) {
        CommunityID = communityID;
    }

    public String getCommunityName() {
        return CommunityName;
    }

    public void setCommunityName(String communityName) {
        CommunityName = communityName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContractMode() {
        return ContractMode;
    }

    public void setContractMode(String contractMode) {
        ContractMode = contractMode;
    }

    public String getRoomNo() {
        return RoomNo;
    }

    public void setRoomNo(String roomNo) {
        RoomNo = roomNo;
    }

    public String getRoomStatus() {
        return RoomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        RoomStatus = roomStatus;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    public String getOrientation() {
        return Orientation;
    }

    public void setOrientation(String orientation) {
        Orientation = orientation;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getProgressID() {
        return ProgressID;
    }

    public void setProgressID(String progressID) {
        ProgressID = progressID;
    }

    public String getSourceID() {
        return SourceID;
    }

    public void setSourceID(String sourceID) {
        SourceID = sourceID;
    }

    public String getLevelID() {
        return LevelID;
    }

    public void setLevelID(String levelID) {
        LevelID = levelID;
    }

    public String getCustomerTypeID() {
        return CustomerTypeID;
    }

    public void setCustomerTypeID(String customerTypeID) {
        CustomerTypeID = customerTypeID;
    }

    public String getDesingOverStatus() {
        // The accessor names follow the field spelling as it stands, so a rename must change field
        // and accessors together.
        return DesingOverStatus;
    }

    public void setDesingOverStatus(String desingOverStatus) {
        DesingOverStatus = desingOverStatus;
    }

    public String getDesingOverTime() {
        return DesingOverTime;
    }

    public void setDesingOverTime(String desingOverTime) {
        DesingOverTime = desingOverTime;
    }

    public String getCustomerData() {
        return CustomerData;
    }

    public void setCustomerData(String customerData) {
        CustomerData = customerData;
    }

    public String getIsAmountRoom() {
        // A text flag that starts "", not a boolean; its meaning depends only on the text that was
        // set.
        return IsAmountRoom;
    }

    public void setIsAmountRoom(String isAmountRoom) {
        IsAmountRoom = isAmountRoom;
    }

    public String getAmountRoomRemark() {
        return AmountRoomRemark;
    }

    public void setAmountRoomRemark(String amountRoomRemark) {
        AmountRoomRemark = amountRoomRemark;
    }

    public String getDeposit() {
        // Deposit, DepositUserID and DepositTime are all plain text that starts "", so an amount,
        // an id and a time come back exactly as stored.
        return Deposit;
    }

    public void setDeposit(String deposit) {
        Deposit = deposit;
    }

    public String getDepositUserID() {
        return DepositUserID;
    }

    public void setDepositUserID(String depositUserID) {
        DepositUserID = depositUserID;
    }

    public String getDepositTime() {
        return DepositTime;
    }

    public void setDepositTime(String depositTime) {
        DepositTime = depositTime;
    }

    public String getContractStatus() {
        // ContractStatus, ContractAmount and ContractRemark are separate texts; no method keeps
        // them consistent with one another or with ContractMode.
        return ContractStatus;
    }

    public void setContractStatus(String contractStatus) {
        ContractStatus = contractStatus;
    }

    public String getContractAmount() {
        return ContractAmount;
    }

    public void setContractAmount(String contractAmount) {
        ContractAmount = contractAmount;
    }

    public String getContractRemark() {
        return ContractRemark;
    }

    public void setContractRemark(String contractRemark) {
        ContractRemark = contractRemark;
    }

    public String getIsToVoid() {
        // A text flag like IsAmountRoom; ToVoidTime is not cleared or set when this changes.
        return IsToVoid;
    }

    public void setIsToVoid(String isToVoid) {
        IsToVoid = isToVoid;
    }

    public String getToVoidTime() {
        return ToVoidTime;
    }

    public void setToVoidTime(String toVoidTime) {
        ToVoidTime = toVoidTime;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    public String getDepartmentID() {
        // DepartmentID and the five other department ids below are independent Strings, each
        // starting at "".
        return DepartmentID;
    }

    public void setDepartmentID(String departmentID) {
        DepartmentID = departmentID;
    }

    public String getIntentionStageID() {
        return IntentionStageID;
    }

    public void setIntentionStageID(String intentionStageID) {
        IntentionStageID = intentionStageID;
    }

    public String getSalesmanDepartmentID() {
        return SalesmanDepartmentID;
    }

    public void setSalesmanDepartmentID(String salesmanDepartmentID) {
        SalesmanDepartmentID = salesmanDepartmentID;
    }

    public String getCustomerDepartmentID() {
        return CustomerDepartmentID;
    }

    public void setCustomerDepartmentID(String customerDepartmentID) {
        CustomerDepartmentID = customerDepartmentID;
    }

    public String getDesignDepartmentID() {
        return DesignDepartmentID;
    }

    public void setDesignDepartmentID(String designDepartmentID) {
        DesignDepartmentID = designDepartmentID;
    }

    public String getBudgetDepartmentID() {
        return BudgetDepartmentID;
    }

    public void setBudgetDepartmentID(String budgetDepartmentID) {
        BudgetDepartmentID = budgetDepartmentID;
    }

    public String getProjectDepartmentID() {
        return ProjectDepartmentID;
    }

    public void setProjectDepartmentID(String projectDepartmentID) {
        ProjectDepartmentID = projectDepartmentID;
    }

    public String getBudgetPlanMoney() {
        // Money is kept as text here, while BudgetPlanID above is an int; callers must parse this
        // value.
        return BudgetPlanMoney;
    }

    public void setBudgetPlanMoney(String budgetPlanMoney) {
        BudgetPlanMoney = budgetPlanMoney;
    }

    public String getIsProject() {
        return IsProject;
    }

    public void setIsProject(String isProject) {
        IsProject = isProject;
    }

    public String getSanDHref() {
        // SanDHref and SanDCoverPath start at "" and are returned unchanged; no link or path
        // checks are made.
        return SanDHref;
    }

    public void setSanDHref(String sanDHref) {
        SanDHref = sanDHref;
    }

    public String getSanDCoverPath() {
        return SanDCoverPath;
    }

    public void setSanDCoverPath(String sanDCoverPath) {
        SanDCoverPath = sanDCoverPath;
    }

    public String getIsApplyShow() {
        // IsApplyShow, ApplyTime, ShowStatus, ApplyFailureReason and ReviewTime are separate texts
        // with no ordering or consistency enforced between them.
        return IsApplyShow;
    }

    public void setIsApplyShow(String isApplyShow) {
        IsApplyShow = isApplyShow;
    }

    public String getApplyTime() {
        return ApplyTime;
    }

    public void setApplyTime(String applyTime) {
        ApplyTime = applyTime;
    }

    public String getShowStatus() {
        return ShowStatus;
    }

    public void setShowStatus(String showStatus) {
        ShowStatus = showStatus;
    }

    public String getApplyFailureReason() {
        return ApplyFailureReason;
    }

    public void setApplyFailureReason(String applyFailureReason) {
        ApplyFailureReason = applyFailureReason;
    }

    public String getReviewTime() {
        return ReviewTime;
    }

    public void setReviewTime(String reviewTime) {
        ReviewTime = reviewTime;
    }

    public String getIsShowIndex() {
        return IsShowIndex;
    }

    public void setIsShowIndex(String isShowIndex) {
        IsShowIndex = isShowIndex;
    }

    public String getCreateType() {
        return CreateType;
    }

    public void setCreateType(String createType) {
        CreateType = createType;
    }

    public String getIsShowOwnerApp() {
        // IsShowOwnerApp and IsShowOwnerAppIndex are text flags independent of IsShowIndex above.
        return IsShowOwnerApp;
    }

    public void setIsShowOwnerApp(String isShowOwnerApp) {
        IsShowOwnerApp = isShowOwnerApp;
    }

    public String getIsShowOwnerAppIndex() {
        return IsShowOwnerAppIndex;
    }

    public void setIsShowOwnerAppIndex(String isShowOwnerAppIndex) {
        IsShowOwnerAppIndex = isShowOwnerAppIndex;
    }

    public boolean isOwnerReleaseBlog() {
        // Second getter for IsOwnerReleaseBlog, matching isIsOwnerReleaseBlog; by JavaBeans naming
        // it exposes the property ownerReleaseBlog.
        return IsOwnerReleaseBlog;
    }

    public void setOwnerReleaseBlog(boolean ownerReleaseBlog) {
        // Same effect as setIsOwnerReleaseBlog.
        IsOwnerReleaseBlog = ownerReleaseBlog;
    }

    public boolean isOwnerComment() {
        return IsOwnerComment;
    }

    public void setOwnerComment(boolean ownerComment) {
        IsOwnerComment = ownerComment;
    }

    public boolean isOwnerVote() {
        return IsOwnerVote;
    }

    public void setOwnerVote(boolean ownerVote) {
        IsOwnerVote = ownerVote;
    }

    public boolean isTouristComment() {
        return IsTouristComment;
    }

    public void setTouristComment(boolean touristComment) {
        IsTouristComment = touristComment;
    }

    public boolean isTouristVote() {
        return IsTouristVote;
    }

    public void setTouristVote(boolean touristVote) {
        IsTouristVote = touristVote;
    }

    public boolean isDelete() {
        // Reads the field that isIsDelete also returns.
        return IsDelete;
    }

    public void setDelete(boolean delete) {
        // Same effect as setIsDelete.
        IsDelete = delete;
    }

    /**
     * These fields have no initializer: the Strings and the Object start null, IsDelete false and
     * BudgetPlanID 0.
     */
    private String ProjectUserID;
    private Object ProjectUserName;
    private String RegionID;
    private String RegionName;
    private String ProjectOverTime;
    private boolean IsDelete;
    private int BudgetPlanID;
    private String StartUpTime;
    private String CompletionTime;
    private String ContractTime;
    /**
     * From here on every String starts at "", so these getters never return null unless null is
     * set.
     */
    private String RemarkName = "";
    private String Mobile = "";
    private String SpareMobile = "";
    private String MemberOfFamily = "";
    private String QQNumber = "";
    private String WechatNumber = "";
    private String Sex = "";

    private String Budget = "";
    private String Area = "";
    private String Style = "";
    private String CommunityID = "";
    private String CommunityName = "";
    private String Address = "";
    private String ContractMode = "";
    private String RoomNo = "";
    private String RoomStatus = "";
    private String Purpose = "";
    private String Orientation = "";
    private String Remark = "";
    private String ProgressID = "";
    private String SourceID = "";
    private String LevelID = "";
    private String CustomerTypeID = "";
    private String DesingOverStatus = "";
    private String DesingOverTime = "";
    private String CustomerData = "";
    private String IsAmountRoom = "";
    private String AmountRoomRemark = "";
    private String Deposit = "";
    private String DepositUserID = "";
    private String DepositTime = "";
    private String ContractStatus = "";
    private String ContractAmount = "";
    private String ContractRemark = "";
    private String IsToVoid = "";
    private String ToVoidTime = "";
    private String ActivityID = "";
    private String DepartmentID = "";
    private String IntentionStageID = "";
    private String SalesmanDepartmentID = "";
    private String CustomerDepartmentID = "";
    private String DesignDepartmentID = "";
    private String BudgetDepartmentID = "";
    private String ProjectDepartmentID = "";

    private String BudgetPlanMoney = "";
    private String IsProject = "";
    private String SanDHref = "";
    private String SanDCoverPath = "";
    private String IsApplyShow = "";
    private String ApplyTime = "";
    private String ShowStatus = "";
    private String ApplyFailureReason = "";
    private String ReviewTime = "";
    private String IsShowIndex = "";
    private String CreateType = "";
    private String IsShowOwnerApp = "";
    private String IsShowOwnerAppIndex = "";

    /**
     * The only fields that toString prints.
     */
    private String ProjectID = "";//项目ID
    private String MerchantID = "";//商家ID
    private String ProjectName = "";//项目名称
    private String HouseType = "";//房型
    /**
     * Declared int with a default of 0, so an unset limit reads the same as a limit of zero days.
     */
    private int ContractTimeLimit = 0;
    private String CoverPath = "";
    /**
     * The six switches all start false.
     */
    private boolean IsOwnerReleaseBlog = false;
    private boolean IsOwnerComment = false;
    private boolean IsOwnerVote = false;
    private boolean IsTouristComment = false;
    private boolean IsTouristVote = false;
    private String ProjectStageName = "";
    private int ProjectStageID = 0;
    private String StageID = "";
    private int State = 0;
    private String StateRemark = "";
    private String InvationCode = "";
    private String AddTime = "";
    private String ShareBlogCount = "";
    private String PVBlogCount = "";
    private String StoreID = "";
    private String IsShowMap = "";
    private String AddressX = "";
    private String AddressY = "";
    private String StoreName = "";

    @Override
    public String toString() {
        // Prints only ProjectID and ProjectName, reading the fields directly. For example,
        // ProjectID "12" and ProjectName "A" give ProjectEntity{ProjectID='12', ProjectName='A'},
        // and a null ProjectName prints as null rather than "".
        return "ProjectEntity{" +
                "ProjectID='" + ProjectID + '\'' +
                ", ProjectName='" + ProjectName + '\'' +
                '}';
    }
}
