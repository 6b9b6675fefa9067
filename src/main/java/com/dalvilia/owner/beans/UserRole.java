/*
 * Holds one role record as five strings that start empty, with a plain getter and setter for each
 * and a toString that lists every field.
 */
package com.dalvilia.owner.beans;

public class UserRole {

    String RoleID="";
    String MerchantID="";
    String RoleName="";
    String Remark="";
    /**
     * FunctionIDs is a single string; nothing here splits it into separate IDs.
     */
    String FunctionIDs="";

    @Override
    public String toString() {
        // Quotes each field in declaration order, so a fresh object prints UserRole{RoleID='',
        // MerchantID='', RoleName='', Remark='', FunctionIDs=''}.
        return "UserRole{" +
                "RoleID='" + RoleID + '\'' +
                ", MerchantID='" + MerchantID + '\'' +
                ", RoleName='" + RoleName + '\'' +
                ", Remark='" + Remark + '\'' +
                ", FunctionIDs='" + FunctionIDs + '\'' +
                '}';
    }

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String RoleID) {
        this.RoleID = RoleID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String MerchantID) {
        this.MerchantID = MerchantID;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getFunctionIDs() {
        return FunctionIDs;
    }

    public void setFunctionIDs(String FunctionIDs) {
        this.FunctionIDs = FunctionIDs;
    }
}
