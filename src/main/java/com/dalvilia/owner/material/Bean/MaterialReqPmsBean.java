/*
 * Collects one catalogue query: six integer ID lists for the chosen filters, a sort code, a search
 * keyword and a page number, held together so they can go out as a single request body.
 */
package com.dalvilia.owner.material.Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Query of the catalogue list, sent as the JSON body of POST /api/Material.
 */
public class MaterialReqPmsBean {
    /**
     * Every ID list starts empty rather than null, so an unused filter is an empty list; the
     * setters replace the reference and can put null back.
     */
    private List<Integer> brand = new ArrayList<>();
    private List<Integer> category = new ArrayList<>();
    /**
     * Kept apart from category; setting or clearing one list leaves the other as it was.
     */
    private List<Integer> minCategoryID = new ArrayList<>();
    private List<Integer> series = new ArrayList<>();
    private List<Integer> type = new ArrayList<>();
    private List<Integer> materialTypeID = new ArrayList<>();
    /**
     * orderType and pageIndex stay 0 and keyWord stays null when never set; the class gives these
     * numbers no meaning of its own.
     */
    private int orderType;
    private String keyWord;
    private int pageIndex;

    public List<Integer> getBrand() {
        return brand;
    }

    public void setBrand(List<Integer> brand) {
        this.brand = brand;
    }

    public List<Integer> getCategory() {
        return category;
    }

    public void setCategory(List<Integer> category) {
        this.category = category;
    }

    public List<Integer> getMinCategoryID() {
        return minCategoryID;
    }

    public void setMinCategoryID(List<Integer> minCategoryID) {
        this.minCategoryID = minCategoryID;
    }

    public List<Integer> getSeries() {
        return series;
    }

    public void setSeries(List<Integer> series) {
        this.series = series;
    }

    public List<Integer> getType() {
        return type;
    }

    public void setType(List<Integer> type) {
        this.type = type;
    }

    public List<Integer> getMaterialTypeID() {
        return materialTypeID;
    }

    public void setMaterialTypeID(List<Integer> materialTypeID) {
        this.materialTypeID = materialTypeID;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

}
