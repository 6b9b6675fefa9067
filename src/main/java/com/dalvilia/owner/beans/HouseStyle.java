/*
 * A plain house-style record whose string fields start as empty strings, so the getters return ""
 * rather than null unless a setter stores null.
 */
package com.dalvilia.owner.beans;

/**
 * 户型
 */
public class HouseStyle {
    /**
     * Package-private, so code in the same package can read or assign these fields without the
     * setters.
     */
    String ID = "";
    String MerchantID = "";
     int Type;
    String HouseStyleName = "";

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String MerchantID) {
        this.MerchantID = MerchantID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getHouseStyleName() {
        return HouseStyleName;
    }

    public void setHouseStyleName(String HouseStyleName) {
        this.HouseStyleName = HouseStyleName;
    }

    /**
     * Prints only HouseStyleName, so string conversion yields just the name, which is "" when
     * unset.
     */
    @Override
    public String toString() {
        return HouseStyleName;
    }
}
