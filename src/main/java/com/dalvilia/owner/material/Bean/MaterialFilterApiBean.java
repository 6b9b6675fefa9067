/*
 * Carries the five option groups of the catalogue filter drawer (brands, categories, series, types
 * and material types), each a list of small beans that pair a numeric ID with a display name and a
 * checked flag. All five lists start empty, so a group that is never set reads as no options
 * instead of null. MaterialReqPmsBean has integer ID lists for the same groups, while the names
 * here are only labels. Selection state lives on the beans themselves, so replacing a group's list
 * with new beans drops whatever the user had checked in it.
 */
package com.dalvilia.owner.material.Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter options of the catalogue (GET /api/MaterialFilter); checked marks the user's choice in the filter drawer.
 */
public class MaterialFilterApiBean {
    private List<BrandListBean> brandList = new ArrayList<>();
    private List<CategoryListBean> categoryList = new ArrayList<>();
    private List<SeriesListBean> seriesList = new ArrayList<>();
    private List<TypeListBean> typeList = new ArrayList<>();
    private List<MaterialTypeListBean> materialTypeList = new ArrayList<>();

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    /**
     * Each list setter swaps the whole reference; passing null makes the matching getter return
     * null and loses the empty-list default set at the field.
     */
    public void setBrandList(List<BrandListBean> brandList) {
        this.brandList = brandList;
    }

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }

    public List<SeriesListBean> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<SeriesListBean> seriesList) {
        this.seriesList = seriesList;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    public List<MaterialTypeListBean> getMaterialTypeList() {
        return materialTypeList;
    }

    public void setMaterialTypeList(List<MaterialTypeListBean> materialTypeList) {
        this.materialTypeList = materialTypeList;
    }

    /**
     * Same three-field shape as the other four option beans, but each names its fields after its
     * group, so code that treats the groups alike needs one branch per bean type.
     */
    public static class BrandListBean {
        private int brandID;
        private String brandName;
        /**
         * Starts false for every bean made by the plain constructor, so a freshly loaded group has
         * nothing selected until setChecked(true) is called on an entry.
         */
        private boolean checked;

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

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

    }

    /**
     * Category option with the same fields as MaterialFilterChildApiBean, which holds the children
     * of one such category, loaded separately by its categoryID.
     */
    public static class CategoryListBean {
        private int categoryID;
        private String categoryName;
        private boolean checked;

        public int getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(int categoryID) {
            this.categoryID = categoryID;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

    }

    /**
     * Series option: seriesID is the value to collect for a query, seriesName the label.
     */
    public static class SeriesListBean {
        private int seriesID;
        private String seriesName;
        private boolean checked;

        public int getSeriesID() {
            return seriesID;
        }

        public void setSeriesID(int seriesID) {
            this.seriesID = seriesID;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

    }

    /**
     * Type option: typeID is the value to collect for a query, typeName the label.
     */
    public static class TypeListBean {
        private int typeID;
        private String typeName;
        private boolean checked;

        public int getTypeID() {
            return typeID;
        }

        public void setTypeID(int typeID) {
            this.typeID = typeID;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

    }

    /**
     * Same two ID and name fields as MaterialCategoryApiBean, plus the checked flag that one
     * lacks.
     */
    public static class MaterialTypeListBean {
        private int materialTypeID;
        private String materialTypeName;
        private boolean checked;

        public int getMaterialTypeID() {
            return materialTypeID;
        }

        public void setMaterialTypeID(int materialTypeID) {
            this.materialTypeID = materialTypeID;
        }

        public String getMaterialTypeName() {
            return materialTypeName;
        }

        public void setMaterialTypeName(String materialTypeName) {
            this.materialTypeName = materialTypeName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

    }
}
