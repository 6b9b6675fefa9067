/*
 * A flat record of a work order type with four String fields that default to empty text, plus
 * getters, setters and a bracketed toString. It shares its simple name with
 * WorkOrderLode.WorkOrderType, which has two more fields. The two are distinct types.
 */
package com.dalvilia.owner.workOrder.Bean;

public class WorkOrderType {
    String TypeID = "";             // 工单类型ID
    String MerchantID = "";         // 商家ID
    String TypeName = "";           // 类型名称
    String OrderIndex = "";         // 排序号

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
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

    /**
     * Values are printed unquoted, so an empty field shows as TypeID=, with nothing after the
     * equals sign.
     */
    @Override
    public String toString() {
        return "WorkOrderType [TypeID=" + TypeID + ", MerchantID=" + MerchantID
                + ", TypeName=" + TypeName + ", OrderIndex=" + OrderIndex + "]"
                ;
    }


}
