/*
 * Holds a work order type as a String TypeID and TypeName, both returned as set and null until
 * their setters run.
 */
package com.dalvilia.owner.beans;

public class WorkOrderType {

    private String TypeID;
    private String TypeName;

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String TypeID) {
        this.TypeID = TypeID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }
}
