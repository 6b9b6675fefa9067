/*
 * Holds the full detail of one work order: its state values, text content, images, names of the
 * people and user types involved, status and time names, solve time, transfer log, a push flag,
 * urgency and project ID, plus a list of replies. Images come in two forms, a single ImgData
 * string and an ImgDatas list of strings that starts as an empty ArrayList, while the reply list
 * starts null. Each reply is a WorkOrderReplyListBean with its own IDs, content, author names,
 * logo and time. Every method is a plain getter or setter with no checks or copying.
 */
package com.dalvilia.owner.workOrder.Bean;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderDetails {

    /**
     * WorkOrderState and State are both ints here, whereas WorkOrder keeps WorkOrderState as a
     * string.
     */
    private int WorkOrderState;
    private int State;
    /**
     * Text set separately from State; nothing here ties the remark to a particular state value.
     */
    private String StateRemark;
    private String Content;
    /**
     * ImgData and ImgDatas are stored independently; setting one does not fill the other.
     */
    private String ImgData;
    private String TypeName;
    private String RemarkName;
    private String UserTypeName;
    private String AddTime;
    private String WorkOrderStatusName;
    private String WorkOrderStatusHandleName;
    private String WorkOrderUserTypeName;
    private String ToRemarkName;
    private String ToUserTypeName;
    private String WorkOrderRemarkName;
    private String WorkOrderTimeName;
    /**
     * SolveTime and TransferLog are single strings kept exactly as set.
     */
    private String SolveTime;
    private String TransferLog;
    /**
     * Primitive boolean read through isIsPushMyWorkOrder; false until set.
     */
    private boolean IsPushMyWorkOrder;
    private int UrgencyLevel;

    private int ProjectID;
    /**
     * The only field with a default object and no access modifier, so classes in this package can
     * reach it directly; it starts empty rather than null.
     */
    List<String> ImgDatas=new ArrayList<>();

    public int getUrgencyLevel() {
        return UrgencyLevel;
    }

    public void setUrgencyLevel(int urgencyLevel) {
        UrgencyLevel = urgencyLevel;
    }

    public List<String> getImgDatas() {
        return ImgDatas;
    }

    /**
     * Replaces the list object itself, so passing null here makes getImgDatas return null despite
     * the empty default.
     */
    public void setImgDatas(List<String> imgDatas) {
        ImgDatas = imgDatas;
    }

    public boolean isIsPushMyWorkOrder() {
        return IsPushMyWorkOrder;
    }

    public void setIsPushMyWorkOrder(boolean IsPushMyWorkOrder) {
        this.IsPushMyWorkOrder = IsPushMyWorkOrder;
    }

    public int getWorkOrderState() {
        return WorkOrderState;
    }

    public void setWorkOrderState(int workOrderState) {
        WorkOrderState = workOrderState;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getImgData() {
        return ImgData;
    }

    public void setImgData(String imgData) {
        ImgData = imgData;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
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

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getWorkOrderStatusName() {
        return WorkOrderStatusName;
    }

    public void setWorkOrderStatusName(String workOrderStatusName) {
        WorkOrderStatusName = workOrderStatusName;
    }

    public String getWorkOrderStatusHandleName() {
        return WorkOrderStatusHandleName;
    }

    public void setWorkOrderStatusHandleName(String workOrderStatusHandleName) {
        WorkOrderStatusHandleName = workOrderStatusHandleName;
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

    public String getWorkOrderRemarkName() {
        return WorkOrderRemarkName;
    }

    public void setWorkOrderRemarkName(String workOrderRemarkName) {
        WorkOrderRemarkName = workOrderRemarkName;
    }

    public String getWorkOrderTimeName() {
        return WorkOrderTimeName;
    }

    public void setWorkOrderTimeName(String workOrderTimeName) {
        WorkOrderTimeName = workOrderTimeName;
    }

    public String getStateRemark() {
        return StateRemark;
    }

    public void setStateRemark(String StateRemark) {
        this.StateRemark = StateRemark;
    }

    public String getSolveTime() {
        return SolveTime;
    }

    public void setSolveTime(String SolveTime) {
        this.SolveTime = SolveTime;
    }

    public String getTransferLog() {
        return TransferLog;
    }

    public void setTransferLog(String TransferLog) {
        this.TransferLog = TransferLog;
    }

    public int getProjectID() {
        return ProjectID;
    }

    public void setProjectID(int ProjectID) {
        this.ProjectID = ProjectID;
    }


    /**
     * Declared below the other accessors but a normal field; it stays null until
     * setWorkOrderReplyList is called, so callers must check before iterating.
     */
    private List<WorkOrderReplyListBean> WorkOrderReplyList;

    public List<WorkOrderReplyListBean> getWorkOrderReplyList() {
        return WorkOrderReplyList;
    }

    public void setWorkOrderReplyList(List<WorkOrderReplyListBean> WorkOrderReplyList) {
        this.WorkOrderReplyList = WorkOrderReplyList;
    }

    /**
     * One reply on the work order; its IDs are all ints, unlike WorkOrder, where WorkOrderID is a
     * string.
     */
    public static class WorkOrderReplyListBean {

        /**
         * Primitive ints, so any ID never set reads 0.
         */
        private int ReplyID;
        private int MerchantID;
        private int ProjectID;
        private String ProjectName;
        private String WorkOrderTitle;
        /**
         * Also an int, so comparing it with the string WorkOrderID of WorkOrder needs a
         * conversion.
         */
        private int WorkOrderID;
        private String ReplyContent;
        /**
         * UserID is an int here but a string in the User beans.
         */
        private int UserID;
        private String RemarkName;
        /**
         * Time kept as the string received, with no parsing.
         */
        private String AddTime;
        private String Logo;
        /**
         * The author's user type name as text, with no numeric type alongside it.
         */
        private String UserTypeName;

        public int getReplyID() {
            return ReplyID;
        }

        public void setReplyID(int ReplyID) {
            this.ReplyID = ReplyID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int ProjectID) {
            this.ProjectID = ProjectID;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String ProjectName) {
            this.ProjectName = ProjectName;
        }

        public String getWorkOrderTitle() {
            return WorkOrderTitle;
        }

        public void setWorkOrderTitle(String WorkOrderTitle) {
            this.WorkOrderTitle = WorkOrderTitle;
        }

        public int getWorkOrderID() {
            return WorkOrderID;
        }

        public void setWorkOrderID(int WorkOrderID) {
            this.WorkOrderID = WorkOrderID;
        }

        public String getReplyContent() {
            return ReplyContent;
        }

        public void setReplyContent(String ReplyContent) {
            this.ReplyContent = ReplyContent;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getUserTypeName() {
            return UserTypeName;
        }

        public void setUserTypeName(String UserTypeName) {
            this.UserTypeName = UserTypeName;
        }
    }
}
