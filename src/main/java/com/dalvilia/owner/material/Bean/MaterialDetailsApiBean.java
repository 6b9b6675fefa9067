/*
 * Holds one material's full record for the detail screen: identity, price, deal and view counts, a
 * picture list, supplier contact and a details text, each behind a plain getter and setter with no
 * logic between them.
 */
package com.dalvilia.owner.material.Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One catalogue material (GET /api/Material/{materialID}).
 */
public class MaterialDetailsApiBean {
    private int materialID;
    private String materialName;
    /**
     * Kept as a double; the list row in MaterialListApiBean stores its price under markePrice
     * instead, so each type has to be read through its own getter.
     */
    private double marketPrice;
    private int dealCount;
    private int pvCount;
    /**
     * Starts as an empty list, so getPicture returns an empty list rather than null when nothing
     * fills it; setPicture replaces the reference and can still put null back.
     */
    private List<String> picture = new ArrayList<>();
    private String supplierName;
    private String supplierPhone;
    private String supplierAddress;
    private String materialDetails;

    public int getMaterialID() {
        return materialID;
    }

    public void setMaterialID(int materialID) {
        this.materialID = materialID;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getDealCount() {
        return dealCount;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    public int getPvCount() {
        return pvCount;
    }

    public void setPvCount(int pvCount) {
        this.pvCount = pvCount;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierPhone() {
        return supplierPhone;
    }

    public void setSupplierPhone(String supplierPhone) {
        this.supplierPhone = supplierPhone;
    }

    public String getSupplierAddress() {
        return supplierAddress;
    }

    public void setSupplierAddress(String supplierAddress) {
        this.supplierAddress = supplierAddress;
    }

    public String getMaterialDetails() {
        return materialDetails;
    }

    public void setMaterialDetails(String materialDetails) {
        this.materialDetails = materialDetails;
    }

}
