/*
 * Holds one region as an ID, a name and an owning merchant ID, and prints as its name.
 */
package com.dalvilia.owner.project.Bean;

/**
 * 地区
 */
public class Region {

    private String RegionID;
    private String RegionName;
    private String MerchantID;

    public String getRegionID() {
        return RegionID;
    }

    public void setRegionID(String RegionID) {
        this.RegionID = RegionID;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String RegionName) {
        this.RegionName = RegionName;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String MerchantID) {
        this.MerchantID = MerchantID;
    }

    /**
     * Returns RegionName, which is null until set, because these fields have no defaults.
     */
    @Override
    public String toString() {
        return this.RegionName;
    }
}
