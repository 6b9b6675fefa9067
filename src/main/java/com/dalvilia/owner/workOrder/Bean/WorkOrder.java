/*
 * Holds the fields of one work order as plain properties: identifiers, names of the people and
 * user types involved, status names, content, urgency, a count and the time it was added. Only
 * getProjectName changes what it returns, turning a null name into an empty string; every other
 * getter returns the stored value as is, null included.
 */
package com.dalvilia.owner.workOrder.Bean;

public class WorkOrder {

    /**
     * WorkOrderID and ProjectID are strings here, while WorkOrderDetails keeps ProjectID as an
     * int.
     */
    private String WorkOrderID;
    private String ProjectID;
    private String UserTypeName;
    private String WorkOrderUserTypeName;
    private String ToRemarkName;
    private String ToUserTypeName;
    private String RemarkName;
    private String WorkOrderStatusHandleName;
    private String WorkOrderStatusName;
    /**
     * Two state values live side by side: WorkOrderState as a string and State as an int, each set
     * by its own setter with no link between them.
     */
    private String WorkOrderState;
    private int State;
    private String ProjectName;
    private String Content;
    /**
     * A primitive int, so an order never given an urgency reads 0.
     */
    private int UrgencyLevel;
    /**
     * Count is a string, so callers that need a number must parse it themselves.
     */
    private String Count;
    /**
     * The added time is kept as the string received; nothing here parses or formats it.
     */
    private String AddTime;
    private String TypeName;

    public String getWorkOrderID() {
        return WorkOrderID;
    }

    public void setWorkOrderID(String workOrderID) {
        WorkOrderID = workOrderID;
    }

    public String getWorkOrderState() {
        return WorkOrderState;
    }

    public void setWorkOrderState(String workOrderState) {
        WorkOrderState = workOrderState;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getProjectID() {
        return ProjectID;
    }

    public void setProjectID(String ProjectID) {
        this.ProjectID = ProjectID;
    }

    public String getProjectName() {
        // Returns "" instead of null, so callers can use the name with no null check; the field
        // itself can still be null.
        return ProjectName==null?"":ProjectName;
    }

    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getUrgencyLevel() {
        return UrgencyLevel;
    }

    public void setUrgencyLevel(int UrgencyLevel) {
        this.UrgencyLevel = UrgencyLevel;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        UserTypeName = userTypeName;
    }

    public String getWorkOrderUserTypeName() {
        return WorkOrderUserTypeName;
    }

    public void setWorkOrderUserTypeName(String workOrderUserTypeName) {
        WorkOrderUserTypeName = workOrderUserTypeName;
    }

    public String getToRemarkName() {
        return ToRemarkName;
    }

    public void setToRemarkName(String toRemarkName) {
        ToRemarkName = toRemarkName;
    }

    public String getToUserTypeName() {
        return ToUserTypeName;
    }

    public void setToUserTypeName(String toUserTypeName) {
        ToUserTypeName = toUserTypeName;
    }

    public String getWorkOrderStatusHandleName() {
        return WorkOrderStatusHandleName;
    }

    public void setWorkOrderStatusHandleName(String workOrderStatusHandleName) {
        WorkOrderStatusHandleName = workOrderStatusHandleName;
    }

    public String getWorkOrderStatusName() {
        return WorkOrderStatusName;
    }

    public void setWorkOrderStatusName(String workOrderStatusName) {
        WorkOrderStatusName = workOrderStatusName;
    }


    public String getCount() {
        return Count;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }
}
