/*
 * Turns server JSON replies into work-order beans: org.json reads the reply's "Message" field and
 * fastjson binds the pieces to bean classes. Every method follows the same pattern. Null or empty
 * input is logged and rejected. The text is parsed, and nested lists are bound separately and set
 * on the result. On an org.json JSONException the stack trace is printed and an empty list or new
 * empty bean is returned, never null. Only org.json's JSONException is caught, so an exception
 * thrown inside a fastjson call reaches the caller.
 */
package com.dalvilia.owner.workOrder.UntilsV3;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.utils.StringUtils;
import com.dalvilia.owner.workOrder.Bean.User;
import com.dalvilia.owner.workOrder.Bean.WorkOrder;
import com.dalvilia.owner.workOrder.Bean.WorkOrderDetails;
import com.dalvilia.owner.workOrder.Bean.WorkOrderEvaluate;
import com.dalvilia.owner.workOrder.Bean.WorkOrderLode;
import com.dalvilia.owner.workOrder.Bean.WorkOrderType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class JsonUtilsV3 {

    public static List<WorkOrderType> getWorkOrderTypeList(String json) {
        if (null != json && !json.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Here "Message" must be an array; if it is missing or is an object, getJSONArray
                // throws and the method falls through to the empty list.
                return JSON.parseArray(jsonObject.getJSONArray("Message").toString(), WorkOrderType.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else LogUtils.i("参数null");

        return new ArrayList<>();
    }

    /**
     * Appends parsed orders to the caller's list and returns that same list, so earlier pages can
     * be passed back in; a null list is replaced by a new one. If parsing fails partway, orders
     * already appended stay in the caller's list while a fresh empty list is returned.
     */
    public static List<WorkOrder> getWorkOrderList(String json, List<WorkOrder> list) {
        if (null != json && !json.equals("")) {

            if (null == list)
                list = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject msgJSonObj = jsonObject.getJSONObject("Message");

                // In this reply "Message" is an object holding a "Data" array; each element is
                // turned back into text and bound on its own.
                JSONArray msgArray = msgJSonObj.getJSONArray("Data");
                for (int index = 0; index < msgArray.length(); index++) {
                    String msgJSonString = msgArray.getString(index);
                    WorkOrder workOrder = JSON.parseObject(msgJSonString, WorkOrder.class);
                    list.add(workOrder);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else LogUtils.i("参数null");
        return new ArrayList<>();
    }

    public static WorkOrderDetails getWorkOrderDetails(String json) {
        if (null != json && !json.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject message = jsonObject.getJSONObject("Message");

                // The reply array is fetched before binding, so a missing "WorkOrderReplyList"
                // throws here and the caller gets a new empty WorkOrderDetails.
                JSONArray array = message.getJSONArray("WorkOrderReplyList");

                WorkOrderDetails details = JSON.parseObject(message.toString(), WorkOrderDetails.class);

                // Overwrites whatever reply list the top-level bind produced with a list bound
                // explicitly to WorkOrderReplyListBean.
                details.setWorkOrderReplyList(JSON.parseArray(array.toString(), WorkOrderDetails.WorkOrderReplyListBean.class));

                if (!StringUtils.isEmptyString(details.getImgData())) {

                    // ImgData is either a JSON array of paths or a single path
                    if (details.getImgData().indexOf("[") != -1) {
                        // Example: "[\"a.jpg\",\"b.jpg\"]" contains a bracket and yields two
                        // entries, while "a.jpg" has none and becomes a one-item list; an empty
                        // ImgData leaves ImgDatas unset.
                        details.setImgDatas(JSON.parseArray(details.getImgData(), String.class));
                    } else {
                        List<String> arr = new ArrayList<>();
                        arr.add(details.getImgData());
                        details.setImgDatas(arr);
                    }
                }
                return details;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else LogUtils.i("参数null");

        return new WorkOrderDetails();
    }


    public static WorkOrderEvaluate getWorkOrderEvaluateDetails(String json) {
        if (null != json && !json.equals("")) {
            try {
                // All five keys read below must exist; the first missing one throws, and the
                // caller gets an empty WorkOrderEvaluate rather than a partly filled one.
                JSONObject message = new JSONObject(json).getJSONObject("Message");

                // The whole message is bound first, and the setters that follow then overwrite the
                // nested entity and the four lists with explicitly typed beans.
                WorkOrderEvaluate details = JSON.parseObject(message.toString(), WorkOrderEvaluate.class);

                details.setEvaluateEntity(JSON.parseObject(message.getJSONObject("WorkOrderEntity").toString(), WorkOrderEvaluate.WorkOrderEntity.class));

                details.setStageOptionList(JSON.parseArray(message.getJSONArray("StageOption").toString(), WorkOrderEvaluate.StageOption.class));

                details.setUserOptionList(JSON.parseArray(message.getJSONArray("UserOption").toString(), WorkOrderEvaluate.UserOption.class));

                details.setUserDataList(JSON.parseArray(message.getJSONArray("UserData").toString(), WorkOrderEvaluate.UserData.class));

                details.setReplyList(JSON.parseArray(message.getJSONArray("WorkOrderReplyList").toString(), WorkOrderEvaluate.WorkOrderReplyList.class));

                return details;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else LogUtils.i("参数null");

        return new WorkOrderEvaluate();
    }

    public static User getProjectUserByProjectID(String json) {
        if (null != json && !json.equals("")) {
            try {
                JSONObject message = new JSONObject(json).getJSONObject("Message");

                User details = JSON.parseObject(message.toString(), User.class);

                // "UserList" and "OwnerUserList" are both required; if either is missing, control
                // goes to the catch and a new empty User is returned.
                JSONArray userList = message.getJSONArray("UserList");

                JSONArray ownerUserList = message.getJSONArray("OwnerUserList");

                details.setUserList(JSON.parseArray(userList.toString(), User.UserListBean.class));
                details.setOwnerUserList(JSON.parseArray(ownerUserList.toString(), User.OwnerUserListBean.class));

                return details;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else LogUtils.i("参数null");

        return new User();
    }


    public static WorkOrderLode addWorkOrderLode(String json) {
        if (null != json && !json.equals("")) {
            try {
                JSONObject message = new JSONObject(json).getJSONObject("Message");

                WorkOrderLode details = JSON.parseObject(message.toString(), WorkOrderLode.class);

                JSONArray WorkOrderTypeList = message.getJSONArray("WorkOrderTypeList");

                // Items bind to the nested WorkOrderLode.WorkOrderType, not to the top-level
                // WorkOrderType bean that getWorkOrderTypeList produces.
                details.setWorkOrderTypeList(JSON.parseArray(WorkOrderTypeList.toString(), WorkOrderLode.WorkOrderType.class));

                return details;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else LogUtils.i("参数null");

        return new WorkOrderLode();
    }

}
