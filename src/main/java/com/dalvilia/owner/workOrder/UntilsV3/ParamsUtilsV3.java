/*
 * Builds the request parameter maps for the work-order actions. Each public method creates a new
 * HashMap and puts the action name under "action" and AppDataConfig.TOKEN under "token". It then
 * adds that action's own fields. No state is shared between calls, so a caller can change a
 * returned map without affecting any other. The token is read when the method runs, so a map built
 * before the token changes still carries the old value.
 */
package com.dalvilia.owner.workOrder.UntilsV3;

import com.dalvilia.owner.config.AppDataConfig;

import java.util.HashMap;
import java.util.Map;


public class ParamsUtilsV3 {
    /**
     * Key that names the action in every map; action values are plain literals sent exactly as
     * spelled, for example "getWorkOrderAccpetDefaultContent".
     */
    private static final String KEY_ACTION = "action";
    private static final String KEY_VERSION = "version";

    public static Map<String, Object> addWorkOrderLode(String ProjectID) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "addWorkOrderLode");
        params.put("token", AppDataConfig.TOKEN);
        params.put("ProjectID", ProjectID);
        return params;
    }

    /**
     * Only toUserType is converted, so 2 becomes "2". The string arguments go in as given,
     * including nulls, which HashMap accepts as values.
     */
    public static Map<String, Object> saveWorkOrder(String ProjectID, String ProjectName, String TypeID, String TypeName, String Content, String ImgData, String ToUserID, String ToRemarkName, String UrgencyLevel, int toUserType) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "saveWorkOrder");
        params.put("token", AppDataConfig.TOKEN);
        params.put("ProjectID", ProjectID);
        params.put("ProjectName", ProjectName);
        params.put("TypeID", TypeID);
        params.put("TypeName", TypeName);
        params.put("Content", Content);
        params.put("ImgData", ImgData);
        params.put("ToUserID", ToUserID);
        params.put("ToRemarkName", ToRemarkName);
        params.put("UrgencyLevel", UrgencyLevel);
        params.put("toUserType", String.valueOf(toUserType));
        return params;
    }

    /**
     * Overload that sends only action and token; the one-argument form below also adds ProjectID
     * under the same action name.
     */
    public static Map<String, Object> getWorkOrderTypeList() {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "getWorkOrderTypeList");
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }

    public static Map<String, Object> getWorkOrderTypeList(String ProjectID) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "getWorkOrderTypeList");
        params.put("token", AppDataConfig.TOKEN);
        params.put("ProjectID", ProjectID);
        return params;
    }

    /**
     * The ints are stringified, so PageIndex 3, State 0 and urgencyLevel 1 become "3", "0" and
     * "1". WorkOrderType is joined to "", so a null type is sent as the text "null", while a null
     * content stays a null value.
     */
    public static Map<String, Object> getWorkOrderList(String ProjectID, int PageIndex, String WorkOrderType, int State, String content, int urgencyLevel) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "getWorkOrderList");
        params.put("token", AppDataConfig.TOKEN);
        // The key is "projectID" here, while several other maps use "ProjectID". Keys are sent
        // exactly as written, so keep each one's casing when editing.
        params.put("projectID", ProjectID);
        params.put("PageIndex", String.valueOf(PageIndex));
        params.put("WorkOrderType", "" + WorkOrderType);
        params.put("State", "" + State);
        params.put("content", content);
        params.put("urgencyLevel", String.valueOf(urgencyLevel));
        return params;
    }

    /**
     * Form with no filters: only projectID and the page index as text, so page 1 is sent as "1".
     */
    public static Map<String, Object> getWorkOrderList(String ProjectID, int PageIndex) {

        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "getWorkOrderList");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", ProjectID);
        params.put("PageIndex", String.valueOf(PageIndex));
        return params;
    }

    public static Map<String, Object> getWorkOrderDetails(String WorkOrderID, String ProjectID) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "getWorkOrderDetails");
        params.put("token", AppDataConfig.TOKEN);
        params.put("WorkOrderID", WorkOrderID);
        params.put("ProjectID", ProjectID);
        return params;
    }

    public static Map<String, Object> getWorkOrderEvaluateDetails(String projectID, String workorderID) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "getWorkOrderEvaluateDetails");
        params.put("token", AppDataConfig.TOKEN);
        params.put("ProjectID", projectID);
        // Lowercase "workorderID" here, unlike "WorkOrderID" in most other actions.
        params.put("workorderID", workorderID);
        return params;
    }

    public static Map<String, Object> workOrderReply(String WorkOrderID, String ProjectID, String ReplyContent) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "workOrderReply");
        params.put("token", AppDataConfig.TOKEN);
        params.put("WorkOrderID", WorkOrderID);
        params.put("ProjectID", ProjectID);
        // trim removes leading and trailing whitespace, so "  ok \n" becomes "ok". A null
        // ReplyContent throws NullPointerException before any map is returned.
        params.put("ReplyContent", ReplyContent.trim());
        return params;
    }

    public static Map<String, Object> updateWorkOrderTransferUser(String WorkOrderID, String ToUserID, String TransferLog) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "updateWorkOrderTransferUser");
        params.put("token", AppDataConfig.TOKEN);
        params.put("WorkOrderID", WorkOrderID);
        params.put("ToUserID", ToUserID);
        // TransferLog is trimmed the same way and so must not be null; WorkOrderID and ToUserID
        // are passed unchanged.
        params.put("TransferLog", TransferLog.trim());
        return params;
    }


    public static Map<String, Object> commentWorkOrder(String WorkOrderID, String WorkIsSolved, String WorkSatisfaction, String Comment, String CommentImg) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "commentWorkOrder");
        params.put("token", AppDataConfig.TOKEN);
        params.put("WorkOrderID", WorkOrderID);
        params.put("WorkIsSolved", WorkIsSolved);
        params.put("WorkSatisfaction", WorkSatisfaction);
        // Only Comment is trimmed, so it alone must be non-null; CommentImg and the other values
        // go in untouched.
        params.put("Comment", Comment.trim());
        params.put("CommentImg", CommentImg);
        return params;
    }


    public static Map<String, Object> acceptProjectStage(String WorkOrderID, String projectID, String acceptStatus, String content, String imageData) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "acceptProjectStage");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        // HashMap keeps no insertion order, so putting projectID before WorkOrderID has no effect
        // on the map.
        params.put("WorkOrderID", WorkOrderID);
        params.put("acceptStatus", acceptStatus);
        params.put("content", content);
        params.put("imageData", imageData);
        return params;
    }

    public static Map<String, Object> updateWorkOrderState(String WorkOrderID, String State, String StateRemark, String imgData) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "updateWorkOrderState");
        params.put("token", AppDataConfig.TOKEN);
        params.put("WorkOrderID", WorkOrderID);
        params.put("State", State);
        params.put("StateRemark", StateRemark);
        // The image data goes under lowercase "imgdata", unlike "ImgData" in saveWorkOrder and
        // "imageData" in acceptProjectStage.
        params.put("imgdata", imgData);
        return params;
    }


    public static Map<String, Object> getProjectUserByProjectID(String projectID) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "getProjectUserByProjectID");
        params.put("token", AppDataConfig.TOKEN);
        params.put("projectID", projectID);
        return params;
    }


    public static Map<String, Object> saveWorkOrderTransfer(String WorkOrderID, String transferAcceptUserID, String transferReason) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "saveWorkOrderTransfer");
        params.put("token", AppDataConfig.TOKEN);
        params.put("WorkOrderID", WorkOrderID);
        params.put("transferAcceptUserID", transferAcceptUserID);
        // transferReason is passed as is, without the trim applied to TransferLog in
        // updateWorkOrderTransferUser.
        params.put("transferReason", transferReason);
        return params;
    }

    public static Map<String, Object> getWorkOrderAccpetDefaultContent(String WorkOrderID) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "getWorkOrderAccpetDefaultContent");
        params.put("token", AppDataConfig.TOKEN);
        params.put("WorkOrderID", WorkOrderID);
        return params;
    }

    public static Map<String, Object> settingWorkOrderState(String WorkOrderID, String State, String Remark) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "settingWorkOrderState");
        params.put("token", AppDataConfig.TOKEN);
        params.put("WorkOrderID", WorkOrderID);
        params.put("State", State);
        // This action uses "Remark" where updateWorkOrderState uses "StateRemark"; each action has
        // its own key names.
        params.put("Remark", Remark);
        return params;
    }


    public static Map<String, Object> rectificationWorkOrder(String WorkOrderID, String rectificationStatus, String content, String imageData) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_ACTION, "rectificationWorkOrder");
        params.put("token", AppDataConfig.TOKEN);
        params.put("WorkOrderID", WorkOrderID);
        // The key is all lowercase "rectificationstatus", though the parameter name is
        // camel-cased.
        params.put("rectificationstatus", rectificationStatus);
        params.put("content", content);
        params.put("imageData", imageData);
        return params;
    }

}
