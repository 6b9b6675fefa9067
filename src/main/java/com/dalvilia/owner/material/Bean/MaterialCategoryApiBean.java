package com.dalvilia.owner.material.Bean;

/**
 * Material category of the MP API (GET /api/MaterialCategory), the left list of the catalogue.
 */
public class MaterialCategoryApiBean {
    /**
     * Goes into the path of GET /api/MaterialCategory/{materialTypeID} to load this category's
     * brands.
     */
    private int materialTypeID;
    private String materialTypeName;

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

}
