/*
 * Wraps the brands of one material category in a results field, each entry giving a brand ID, a
 * name and a cover path; unlike MaterialListApiBean it carries no total count.
 */
package com.dalvilia.owner.material.Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Brands of one material category (GET /api/MaterialCategory/{materialTypeID}), the catalogue's right grid.
 */
public class MaterialInTypeApiBean {
    /**
     * Starts empty, so an answer without results gives an empty grid rather than a null list;
     * setResults can still put null back.
     */
    private List<ResultsBean> results = new ArrayList<>();

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {
        private int brandID;
        private String brandName;
        private String coverPath;

        public int getBrandID() {
            return brandID;
        }

        public void setBrandID(int brandID) {
            this.brandID = brandID;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

    }
}
