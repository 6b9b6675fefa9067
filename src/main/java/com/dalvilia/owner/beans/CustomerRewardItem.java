/*
 * Holds one reward entry: identifiers, a name, an amount, an ordering index and two type codes,
 * with getters, setters and a toString that prints every field.
 */
package com.dalvilia.owner.beans;

public class CustomerRewardItem {
    private int RewardID;
    private int MerchantID;
    private String RewardName;
    /**
     * An int, so the amount carries no fractional part.
     */
    private int RewardMoeny;
    private int OrderIndex;
    private int Type;
    //自定义类型ID
    private int RewardTypeID;

    /**
     * Sets only RewardID and RewardName. MerchantID, RewardMoeny, OrderIndex, Type and
     * RewardTypeID stay 0.
     */
    public CustomerRewardItem(int rewardID, String rewardName) {
        RewardID = rewardID;
        RewardName = rewardName;
    }

    /**
     * Leaves every int at 0 and RewardName null, to be filled through the setters.
     */
    public CustomerRewardItem() {
    }

    public int getRewardID() {
        return RewardID;
    }

    public void setRewardID(int RewardID) {
        this.RewardID = RewardID;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int MerchantID) {
        this.MerchantID = MerchantID;
    }

    public String getRewardName() {
        return RewardName;
    }

    public void setRewardName(String RewardName) {
        this.RewardName = RewardName;
    }

    public int getRewardMoeny() {
        return RewardMoeny;
    }

    public void setRewardMoeny(int RewardMoeny) {
        this.RewardMoeny = RewardMoeny;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(int OrderIndex) {
        this.OrderIndex = OrderIndex;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getRewardTypeID() {
        return RewardTypeID;
    }

    public void setRewardTypeID(int RewardTypeID) {
        this.RewardTypeID = RewardTypeID;
    }

    @Override
    public String toString() {
        // Only RewardName is wrapped in quotes, so a null name prints as RewardName='null' while
        // the numbers print bare.
        return "CustomerRewardItem{" +
                "RewardID=" + RewardID +
                ", MerchantID=" + MerchantID +
                ", RewardName='" + RewardName + '\'' +
                ", RewardMoeny=" + RewardMoeny +
                ", OrderIndex=" + OrderIndex +
                ", Type=" + Type +
                ", RewardTypeID=" + RewardTypeID +
                '}';
    }
}
