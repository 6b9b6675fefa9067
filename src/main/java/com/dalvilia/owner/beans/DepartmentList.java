/*
 * A plain record of one department, holding its id, name and merchant id, each with a getter and
 * setter. The ints are 0 and the name null until set.
 */
package com.dalvilia.owner.beans;

public class DepartmentList {

    private int DepartmentID;
    private String DepartmentName;
    private int MerchantID;

    public int getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(int DepartmentID) {
        this.DepartmentID = DepartmentID;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int MerchantID) {
        this.MerchantID = MerchantID;
    }
}
