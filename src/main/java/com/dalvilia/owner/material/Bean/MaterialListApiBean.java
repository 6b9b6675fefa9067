/*
 * Holds one page of catalogue search results: totalCount for the whole query and the rows of the
 * current page, each row carrying one material's ID, name, cover path, deal count and price.
 */
package com.dalvilia.owner.material.Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of catalogue materials (POST /api/Material with a MaterialReqPmsBean).
 */
public class MaterialListApiBean {
    /**
     * Counts matches across all pages, not just the rows in results, so comparing it with the rows
     * loaded so far shows whether more remain; for example, 45 in total with 40 loaded means
     * another pageIndex is still to fetch.
     */
    private int totalCount;
    private List<ResultsBean> results = new ArrayList<>();

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {
        /**
         * The value to pass as {materialID} when opening this row's detail record.
         */
        private int materialID;
        private String materialName;
        private String coverPath;
        private int dealCount;
        /**
         * The price is stored under markePrice here but under marketPrice in
         * MaterialDetailsApiBean, so code moving a price between the two must map it by hand.
         */
        private double markePrice;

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

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public int getDealCount() {
            return dealCount;
        }

        public void setDealCount(int dealCount) {
            this.dealCount = dealCount;
        }

        public double getMarkePrice() {
            return markePrice;
        }

        public void setMarkePrice(double markePrice) {
            this.markePrice = markePrice;
        }

    }
}
