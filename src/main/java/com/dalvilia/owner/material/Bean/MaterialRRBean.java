/*
 * Describes one material line to change in a project's material list: what it is (name, brand,
 * specifications, unit, category and type IDs), how much of it (num) and at what prices (cost and
 * present). Every value sits in a plain field with one getter and one setter, and nothing checks
 * them, so any combination is accepted as set.
 */
package com.dalvilia.owner.material.Bean;

/**
 * One changed item of the project material list, sent as JSON with addChangeItem.
 */
public class MaterialRRBean {
    private String brandName;
    private int categoryID;
    private double costPrice;
    /**
     * Holds a single int; nothing in this class records which kind of ID was stored, so the caller
     * that fills it decides.
     */
    private int materialIDOrListID;
    private String materialName;
    /**
     * num is a float while both prices are doubles, so a quantity such as 2.5 fits, and a total
     * computed as num times a price is widened to double.
     */
    private float num;
    private int optionID;
    private double presentPrice;
    private String specifications;
    /**
     * type and typeID are separate ints with no check between them, and each stays 0 when never
     * set, like every numeric field here.
     */
    private int type;
    private int typeID;
    private String unit;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public int getMaterialIDOrListID() {
        return materialIDOrListID;
    }

    public void setMaterialIDOrListID(int materialIDOrListID) {
        this.materialIDOrListID = materialIDOrListID;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public float getNum() {
        return num;
    }

    public void setNum(float num) {
        this.num = num;
    }

    public int getOptionID() {
        return optionID;
    }

    public void setOptionID(int optionID) {
        this.optionID = optionID;
    }

    public double getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(double presentPrice) {
        this.presentPrice = presentPrice;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeID() {
        return typeID;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
