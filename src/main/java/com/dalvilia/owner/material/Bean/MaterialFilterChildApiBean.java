/*
 * Holds one child category choice: its ID, its name and a checked flag that starts false and marks
 * the user's pick, with the same fields as MaterialFilterApiBean.CategoryListBean.
 */
package com.dalvilia.owner.material.Bean;

/**
 * Child category of a filter category (GET /api/MaterialFilter/{categoryID}).
 */
public class MaterialFilterChildApiBean {
    private int categoryID;
    private String categoryName;
    /**
     * Selection state kept on the bean, so reloading the children with new beans clears it.
     */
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
