/*
 * Holds a list of reward types and one settings object. RewardTypeListBean is a small record of an
 * id, a name and a type, while SettingEntityBean is a flat set of texts, flags, amounts and
 * several int fields that hold reward-type ids. The classes only store values. Nothing here checks
 * that an id in SettingEntityBean appears in RewardTypeList, and both parts stay null until set.
 */
package com.dalvilia.owner.beans;

import java.util.List;

public class CustomerRewardType {

    /**
     * getRewardTypeList returns this same List reference, not a copy, so a caller that adds or
     * removes items changes this object's list. It is null if never set.
     */
    private List<RewardTypeListBean> RewardTypeList;
    /**
     * Null until set, and independent of RewardTypeList.
     */
    private SettingEntityBean SettingEntity;

    public SettingEntityBean getSettingEntity() {
        return SettingEntity;
    }

    public void setSettingEntity(SettingEntityBean settingEntity) {
        SettingEntity = settingEntity;
    }

    public List<RewardTypeListBean> getRewardTypeList() {
        return RewardTypeList;
    }

    public void setRewardTypeList(List<RewardTypeListBean> rewardTypeList) {
        RewardTypeList = rewardTypeList;
    }

    /**
     * A reward-type record. Its Type int has no meaning assigned here, and its value is kept as
     * given.
     */
    public static class RewardTypeListBean {

        private int RewardTypeID;
        private int MerchantID;
        private String RewardTypeName;
        private int Type;

        /**
         * Leaves every int at 0 and RewardTypeName null.
         */
        public RewardTypeListBean() {
        }

        /**
         * Sets three fields. MerchantID is not a parameter and stays 0: new RewardTypeListBean(5,
         * "x", 1) gives RewardTypeID 5, Type 1 and MerchantID 0 until setMerchantID is called.
         */
        public RewardTypeListBean(int rewardTypeID, String rewardTypeName,int type) {
            RewardTypeID = rewardTypeID;
            RewardTypeName = rewardTypeName;
            Type = type;
        }

        public int getRewardTypeID() {
            return RewardTypeID;
        }

        public void setRewardTypeID(int rewardTypeID) {
            RewardTypeID = rewardTypeID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int merchantID) {
            MerchantID = merchantID;
        }

        public String getRewardTypeName() {
            return RewardTypeName;
        }

        public void setRewardTypeName(String rewardTypeName) {
            RewardTypeName = rewardTypeName;
        }

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }
    }

    /**
     * A flat settings record with no nested objects. Every boolean defaults to false and every int
     * to 0, so an object filled from partial data reads as all flags false and all amounts and ids
     * zero.
     */
    public static class SettingEntityBean {

        /**
         * Plain ints. Nothing here ties this MerchantID to the MerchantID of the
         * RewardTypeListBean entries.
         */
        private int SettingID;
        private int MerchantID;
        /**
         * ResponseTitle, ResponseCoverPath and ResponseContent form one group, and ResponseTitle1,
         * ResponseCoverPath1 and ResponseContent1 further down form a second one. Each group has
         * its own getters and setters, so changing one group never touches the other.
         */
        private String ResponseTitle;
        private String ResponseCoverPath;
        private String ResponseContent;
        private String RecommendedTips;
        private String RewardRemark;
        private String RoyaltyRemark;
        private String ActivityRemark;
        /**
         * Boolean fields whose names start with Is get accessors named isIs… and setIs…. Under
         * JavaBeans naming, the property seen through the getter is isShowCommissionTop while the
         * field is IsShowCommissionTop, so tools that use getters and tools that use fields see
         * different names.
         */
        private boolean IsShowCommissionTop;
        /**
         * These user ids are stored as given. 0 is also the value when unset, so an unset id and
         * an id of 0 cannot be told apart.
         */
        private int RejectionUserID;
        private int ApplyUserID;
        private boolean IsAppointment;
        private int AppointmentUserID;
        /**
         * IsAppointment, IsDecorate and IsConsultation are independent of the matching reward-type
         * id fields below; a flag can be false while its id is nonzero.
         */
        private boolean IsDecorate;
        private boolean IsConsultation;
        private String ResponseTitle1;
        private String ResponseCoverPath1;
        private String ResponseContent1;
        /**
         * Each reward flag sits next to its amount: IsOpenInvitationReward with
         * InvitationRewardMoney, and IsOpenAttentionReward with AttentionRewardMoney. The class
         * does not tie them, so an amount can be nonzero while its flag is false.
         */
        private boolean IsOpenInvitationReward;
        private int InvitationRewardMoney;
        private boolean IsOpenAttentionReward;
        private int AttentionRewardMoney;
        /**
         * The invitation cover path and texts are stored as given and may be null.
         */
        private String InvitationCoverPath;
        private String InvitationCoverPathLink;
        private String InvitationRecommenderDescription;
        private String InvitationAttentionDescription;
        private String FunctionMemberName;
        private String BannerImg;
        private String RegisterImg;
        private String RegisterRemark;
        /**
         * IsRegister goes with RegisterImg and RegisterRemark only by name; each of the three is
         * set on its own.
         */
        private boolean IsRegister;
        /**
         * These five ints share the RewardTypeID naming of RewardTypeListBean. This class never
         * matches them against RewardTypeList, and each is 0 when unset.
         */
        private int RejectionRewardTypeID;
        private int AppointmentRewardTypeID;
        private int DecorateRewardTypeID;
        private int ConsultationRewardTypeID;
        private int XxRejectionRewardTypeID;

        public int getSettingID() {
            return SettingID;
        }

        public void setSettingID(int SettingID) {
            this.SettingID = SettingID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public String getResponseTitle() {
            return ResponseTitle;
        }

        public void setResponseTitle(String ResponseTitle) {
            this.ResponseTitle = ResponseTitle;
        }

        public String getResponseCoverPath() {
            return ResponseCoverPath;
        }

        public void setResponseCoverPath(String ResponseCoverPath) {
            this.ResponseCoverPath = ResponseCoverPath;
        }

        public String getResponseContent() {
            return ResponseContent;
        }

        public void setResponseContent(String ResponseContent) {
            this.ResponseContent = ResponseContent;
        }

        public String getRecommendedTips() {
            return RecommendedTips;
        }

        public void setRecommendedTips(String RecommendedTips) {
            this.RecommendedTips = RecommendedTips;
        }

        public String getRewardRemark() {
            return RewardRemark;
        }

        public void setRewardRemark(String RewardRemark) {
            this.RewardRemark = RewardRemark;
        }

        public String getRoyaltyRemark() {
            return RoyaltyRemark;
        }

        public void setRoyaltyRemark(String RoyaltyRemark) {
            this.RoyaltyRemark = RoyaltyRemark;
        }

        public String getActivityRemark() {
            return ActivityRemark;
        }

        public void setActivityRemark(String ActivityRemark) {
            this.ActivityRemark = ActivityRemark;
        }

        public boolean isIsShowCommissionTop() {
            return IsShowCommissionTop;
        }

        public void setIsShowCommissionTop(boolean IsShowCommissionTop) {
            this.IsShowCommissionTop = IsShowCommissionTop;
        }

        public int getRejectionUserID() {
            return RejectionUserID;
        }

        public void setRejectionUserID(int RejectionUserID) {
            this.RejectionUserID = RejectionUserID;
        }

        public int getApplyUserID() {
            return ApplyUserID;
        }

        public void setApplyUserID(int ApplyUserID) {
            this.ApplyUserID = ApplyUserID;
        }

        public boolean isIsAppointment() {
            return IsAppointment;
        }

        public void setIsAppointment(boolean IsAppointment) {
            this.IsAppointment = IsAppointment;
        }

        public int getAppointmentUserID() {
            return AppointmentUserID;
        }

        public void setAppointmentUserID(int AppointmentUserID) {
            this.AppointmentUserID = AppointmentUserID;
        }

        public boolean isIsDecorate() {
            return IsDecorate;
        }

        public void setIsDecorate(boolean IsDecorate) {
            this.IsDecorate = IsDecorate;
        }

        public boolean isIsConsultation() {
            return IsConsultation;
        }

        public void setIsConsultation(boolean IsConsultation) {
            this.IsConsultation = IsConsultation;
        }

        public String getResponseTitle1() {
            return ResponseTitle1;
        }

        public void setResponseTitle1(String ResponseTitle1) {
            this.ResponseTitle1 = ResponseTitle1;
        }

        public String getResponseCoverPath1() {
            return ResponseCoverPath1;
        }

        public void setResponseCoverPath1(String ResponseCoverPath1) {
            this.ResponseCoverPath1 = ResponseCoverPath1;
        }

        public String getResponseContent1() {
            return ResponseContent1;
        }

        public void setResponseContent1(String ResponseContent1) {
            this.ResponseContent1 = ResponseContent1;
        }

        public boolean isIsOpenInvitationReward() {
            return IsOpenInvitationReward;
        }

        public void setIsOpenInvitationReward(boolean IsOpenInvitationReward) {
            this.IsOpenInvitationReward = IsOpenInvitationReward;
        }

        public int getInvitationRewardMoney() {
            return InvitationRewardMoney;
        }

        public void setInvitationRewardMoney(int InvitationRewardMoney) {
            this.InvitationRewardMoney = InvitationRewardMoney;
        }

        public boolean isIsOpenAttentionReward() {
            return IsOpenAttentionReward;
        }

        public void setIsOpenAttentionReward(boolean IsOpenAttentionReward) {
            this.IsOpenAttentionReward = IsOpenAttentionReward;
        }

        public int getAttentionRewardMoney() {
            return AttentionRewardMoney;
        }

        public void setAttentionRewardMoney(int AttentionRewardMoney) {
            this.AttentionRewardMoney = AttentionRewardMoney;
        }

        public String getInvitationCoverPath() {
            return InvitationCoverPath;
        }

        public void setInvitationCoverPath(String InvitationCoverPath) {
            this.InvitationCoverPath = InvitationCoverPath;
        }

        public String getInvitationCoverPathLink() {
            return InvitationCoverPathLink;
        }

        public void setInvitationCoverPathLink(String InvitationCoverPathLink) {
            this.InvitationCoverPathLink = InvitationCoverPathLink;
        }

        public String getInvitationRecommenderDescription() {
            return InvitationRecommenderDescription;
        }

        public void setInvitationRecommenderDescription(String InvitationRecommenderDescription) {
            this.InvitationRecommenderDescription = InvitationRecommenderDescription;
        }

        public String getInvitationAttentionDescription() {
            return InvitationAttentionDescription;
        }

        public void setInvitationAttentionDescription(String InvitationAttentionDescription) {
            this.InvitationAttentionDescription = InvitationAttentionDescription;
        }

        public String getFunctionMemberName() {
            return FunctionMemberName;
        }

        public void setFunctionMemberName(String FunctionMemberName) {
            this.FunctionMemberName = FunctionMemberName;
        }

        public String getBannerImg() {
            return BannerImg;
        }

        public void setBannerImg(String BannerImg) {
            this.BannerImg = BannerImg;
        }

        public String getRegisterImg() {
            return RegisterImg;
        }

        public void setRegisterImg(String RegisterImg) {
            this.RegisterImg = RegisterImg;
        }

        public String getRegisterRemark() {
            return RegisterRemark;
        }

        public void setRegisterRemark(String RegisterRemark) {
            this.RegisterRemark = RegisterRemark;
        }

        public boolean isIsRegister() {
            return IsRegister;
        }

        public void setIsRegister(boolean IsRegister) {
            this.IsRegister = IsRegister;
        }

        public int getRejectionRewardTypeID() {
            return RejectionRewardTypeID;
        }

        public void setRejectionRewardTypeID(int RejectionRewardTypeID) {
            this.RejectionRewardTypeID = RejectionRewardTypeID;
        }

        public int getAppointmentRewardTypeID() {
            return AppointmentRewardTypeID;
        }

        public void setAppointmentRewardTypeID(int AppointmentRewardTypeID) {
            this.AppointmentRewardTypeID = AppointmentRewardTypeID;
        }

        public int getDecorateRewardTypeID() {
            return DecorateRewardTypeID;
        }

        public void setDecorateRewardTypeID(int DecorateRewardTypeID) {
            this.DecorateRewardTypeID = DecorateRewardTypeID;
        }

        public int getConsultationRewardTypeID() {
            return ConsultationRewardTypeID;
        }

        public void setConsultationRewardTypeID(int ConsultationRewardTypeID) {
            this.ConsultationRewardTypeID = ConsultationRewardTypeID;
        }

        /**
         * This pair follows the same pattern as the other reward-type ids. Nothing maps these
         * fields generically, so any new id field needs its own getter and setter.
         */
        public int getXxRejectionRewardTypeID() {
            return XxRejectionRewardTypeID;
        }

        public void setXxRejectionRewardTypeID(int XxRejectionRewardTypeID) {
            this.XxRejectionRewardTypeID = XxRejectionRewardTypeID;
        }
    }
}
