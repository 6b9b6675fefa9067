/*
 * Pairs a project name with the work order types listed for it. Inside this file, the simple name
 * WorkOrderType refers to the nested static class, which shadows the top-level class of the same
 * name in this package. The nested class adds UserID and RoleID. The list starts as an empty
 * ArrayList, and its setter stores the caller's list without copying it.
 */
package com.dalvilia.owner.workOrder.Bean;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderLode {
    String ProjectName = "";
    /**
     * Holds WorkOrderLode.WorkOrderType elements, not the top-level WorkOrderType, because the
     * member class shadows it here.
     */
    List<WorkOrderType> workOrderTypeList = new ArrayList<>();

    @Override
    public String toString() {
        return "WorkOrderLode{" +
                "ProjectName='" + ProjectName + '\'' +
                ", workOrderTypeList=" + workOrderTypeList +
                '}';
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    /**
     * Returns the live list, so adding through it changes this object.
     */
    public List<WorkOrderType> getWorkOrderTypeList() {
        return workOrderTypeList;
    }

    public void setWorkOrderTypeList(List<WorkOrderType> workOrderTypeList) {
        this.workOrderTypeList = workOrderTypeList;
    }

    /**
     * A separate type from the top-level WorkOrderType, and neither can be assigned to the other.
     * Outside this class, refer to it as WorkOrderLode.WorkOrderType.
     */
    public static class WorkOrderType
    {
        String TypeID = ""; //	工单类型ID
        String MerchantID = "";//	商家ID
        String TypeName = "";//	类型名称
        String OrderIndex = "";//	排序号
        String UserID = "";//	人员ID
        /**
         * The role codes in the trailing comment are held as text, so a check compares against
         * "2", not 2.
         */
        String RoleID = "";//角色id  2	 物业、5	业主、6   巡更

        public String getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(String merchantID) {
            MerchantID = merchantID;
        }

        public String getTypeID() {
            return TypeID;
        }

        public void setTypeID(String typeID) {
            TypeID = typeID;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public String getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(String orderIndex) {
            OrderIndex = orderIndex;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }

        public String getRoleID() {
            return RoleID;
        }

        public void setRoleID(String roleID) {
            RoleID = roleID;
        }

        /**
         * Quotes each value, so a default instance prints TypeID='' and so on for every field.
         */
        @Override
        public String toString() {
            return "WorkOrderType{" +
                    "TypeID='" + TypeID + '\'' +
                    ", MerchantID='" + MerchantID + '\'' +
                    ", TypeName='" + TypeName + '\'' +
                    ", OrderIndex='" + OrderIndex + '\'' +
                    ", UserID='" + UserID + '\'' +
                    ", RoleID='" + RoleID + '\'' +
                    '}';
        }
    }

}
