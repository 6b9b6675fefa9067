/*
 * Stand-in server, area A7: work orders of the owner's projects (types, submit, list, detail, replies,
 * handle/refuse, evaluate, transfer, stage acceptance and rectification). The project's members are
 * ProjectActions' (the same that getProjectUserByProjectID answers).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registers work-order handlers that act for the owner returned by b.owner(req). project() refuses
 * any project ID missing from the owner's "Projects" list, and order() looks up the order and
 * applies the same check, so every handler except the type list works only on the owner's own
 * projects. New orders start at State 1. settingWorkOrderState lets only the assignee in ToUserID
 * move a State 1 order to 3 or 4, and settle() does the same for orders whose WorkOrderState is
 * "6" or "7". Assignees and transfer targets must appear in ProjectActions.members for the
 * project, and a transfer appends a line to TransferLog before assign() replaces the assignee.
 * shown() returns a parsed copy of the row with status labels chosen by WorkOrderState and State,
 * plus the reply count and project name. List rows are inserted at index 0, which reverses table
 * order.
 */
class WorkOrderActions {

    static final int PAGE_SIZE = 10;

    static void register(Backend b) {
        b.actions.put("getWorkOrderTypeList", req -> {
            b.session(req);
            JSONObject project = b.find("projects", "ProjectID", req.get("ProjectID"));
            JSONArray out = new JSONArray();
            for (Object o : b.table("workOrderTypes")) {
                JSONObject t = (JSONObject) o;
                if (project == null || t.getString("MerchantID").equals(project.getString("MerchantID"))) {
                    out.add(t);
                }
            }
            return out;
        });
        b.actions.put("saveWorkOrder", req -> {
            JSONObject owner = b.owner(req);
            String projectId = req.get("ProjectID");
            project(b, owner, projectId);
            if (req.get("Content").trim().isEmpty()) {
                throw new Backend.Refusal("请输入工单内容");
            }
            JSONObject type = b.find("workOrderTypes", "TypeID", req.get("TypeID"));
            if (type == null) {
                throw new Backend.Refusal("请选择工单类型");
            }
            JSONObject to = member(b, projectId, req.get("ToUserID"));
            if (to == null) {
                throw new Backend.Refusal("受理人不是本项目成员");
            }
            JSONObject row = new JSONObject(true);
            row.put("WorkOrderID", String.valueOf(b.newId()));
            row.put("ProjectID", projectId);
            row.put("WorkOrderState", "1");
            row.put("TypeID", type.getString("TypeID"));
            row.put("TypeName", type.getString("TypeName"));
            row.put("Content", req.get("Content"));
            row.put("ImgData", req.get("ImgData"));
            row.put("UserID", owner.getString("UserID"));
            row.put("RemarkName", owner.getString("RemarkName"));
            row.put("UserTypeName", "业主");
            assign(row, to);
            row.put("UrgencyLevel", Math.max(1, req.getInt("UrgencyLevel")));
            row.put("State", 1);
            row.put("StateRemark", "");
            row.put("SolveTime", "");
            row.put("TransferLog", "");
            row.put("AddTime", now());
            b.table("workOrders").add(row);
            return "工单提交成功";
        });
        b.actions.put("getWorkOrderList", req -> {
            JSONObject owner = b.owner(req);
            String projectId = req.get("projectID");
            project(b, owner, projectId);
            String type = req.get("WorkOrderType");
            int state = req.getInt("State");
            int urgency = req.getInt("urgencyLevel");
            String content = req.get("content");
            JSONArray rows = new JSONArray();
            for (Object o : b.table("workOrders")) {
                JSONObject w = (JSONObject) o;
                if (w.getString("ProjectID").equals(projectId)
                        && (type.isEmpty() || type.equals(w.getString("TypeID")))
                        && (state == 0 || state == w.getIntValue("State"))
                        && (urgency == 0 || urgency == w.getIntValue("UrgencyLevel"))
                        && w.getString("Content").contains(content)) {
                    rows.add(0, shown(b, w, owner));
                }
            }
            JSONObject m = new JSONObject();
            m.put("Data", Backend.page(rows, req.getInt("PageIndex"), PAGE_SIZE));
            m.put("RecordCount", rows.size());
            return m;
        });
        b.actions.put("getWorkOrderDetails", req -> {
            JSONObject owner = b.owner(req);
            JSONObject w = shown(b, order(b, owner, req.get("WorkOrderID")), owner);
            w.put("WorkOrderReplyList", replies(b, w.getString("WorkOrderID")));
            return w;
        });
        b.actions.put("workOrderReply", req -> {
            JSONObject owner = b.owner(req);
            JSONObject w = order(b, owner, req.get("WorkOrderID"));
            if (req.get("ReplyContent").trim().isEmpty()) {
                throw new Backend.Refusal("请输入回复内容");
            }
            JSONObject r = new JSONObject(true);
            r.put("ReplyID", String.valueOf(b.newId()));
            r.put("WorkOrderID", w.getString("WorkOrderID"));
            r.put("ProjectID", w.getString("ProjectID"));
            r.put("UserID", owner.getString("UserID"));
            r.put("RemarkName", owner.getString("RemarkName"));
            r.put("UserTypeName", "业主");
            r.put("Logo", owner.getString("RealLogo"));
            r.put("ReplyContent", req.get("ReplyContent"));
            r.put("AddTime", now());
            b.table("workOrderReplies").add(r);
            return "回复成功";
        });
        b.actions.put("settingWorkOrderState", req -> {
            JSONObject owner = b.owner(req);
            JSONObject w = order(b, owner, req.get("WorkOrderID"));
            String state = req.get("State");
            if (!owner.getString("UserID").equals(w.getString("ToUserID"))) {
                throw new Backend.Refusal("您不是该工单的受理人");
            }
            if (w.getIntValue("State") != 1) {
                throw new Backend.Refusal("该工单已处理");
            }
            if (!state.equals("3") && !state.equals("4")) {
                throw new Backend.Refusal("请选择受理状态");
            }
            w.put("State", Integer.parseInt(state));
            w.put("StateRemark", req.get("Remark"));
            w.put("SolveTime", now());
            return "3".equals(state) ? "工单已处理" : "已拒绝处理该工单";
        });
        b.actions.put("commentWorkOrder", req -> {
            JSONObject owner = b.owner(req);
            JSONObject w = order(b, owner, req.get("WorkOrderID"));
            if (w.getIntValue("State") == 1) {
                throw new Backend.Refusal("工单尚未处理,不能评价");
            }
            if (req.get("Comment").isEmpty()) {
                throw new Backend.Refusal("请输入评价内容");
            }
            w.put("WorkIsSolved", req.get("WorkIsSolved"));
            w.put("WorkSatisfaction", req.get("WorkSatisfaction"));
            w.put("Comment", req.get("Comment"));
            w.put("CommentImg", req.get("CommentImg"));
            w.put("WorkOrderState", "2");
            return "评价成功";
        });
        b.actions.put("getWorkOrderEvaluateDetails", req -> {
            JSONObject owner = b.owner(req);
            JSONObject w = order(b, owner, req.get("workorderID"));
            JSONObject e = b.find("workOrderEvaluations", "WorkOrderID", w.getString("WorkOrderID"));
            if (e == null) {
                throw new Backend.Refusal("该工单没有评价");
            }
            JSONObject m = new JSONObject(true);
            m.put("StageName", e.getString("StageName"));
            m.put("WorkOrderEntity", w);
            m.put("StageOption", e.getJSONArray("StageOption"));
            m.put("UserOption", e.getJSONArray("UserOption"));
            m.put("UserData", e.getJSONArray("UserData"));
            m.put("WorkOrderReplyList", replies(b, w.getString("WorkOrderID")));
            return m;
        });
        b.actions.put("saveWorkOrderTransfer", req -> {
            JSONObject owner = b.owner(req);
            JSONObject w = order(b, owner, req.get("WorkOrderID"));
            JSONObject to = member(b, w.getString("ProjectID"), req.get("transferAcceptUserID"));
            if (to == null) {
                throw new Backend.Refusal("受理人不是本项目成员");
            }
            if (req.get("transferReason").trim().isEmpty()) {
                throw new Backend.Refusal("请填写工单转接原因");
            }
            String log = w.getString("TransferLog");
            w.put("TransferLog", (log.isEmpty() ? "" : log + "<br/>") + w.getString("ToRemarkName") + " 转接给 "
                    + to.getString("RemarkName") + "：" + req.get("transferReason") + " " + now().substring(0, 16));
            assign(w, to);
            return "转接成功";
        });
        b.actions.put("getWorkOrderAccpetDefaultContent", req -> {
            JSONObject w = order(b, b.owner(req), req.get("WorkOrderID"));
            return w.getString("StageName") + "已按约定完成，验收合格。";
        });
        b.actions.put("acceptProjectStage", req -> {
            JSONObject owner = b.owner(req);
            JSONObject w = order(b, owner, req.get("WorkOrderID"));
            return settle(w, "6", req.get("acceptStatus"), req.get("content"), req.get("imageData"),
                    "验收通过", "已要求整改");
        });
        b.actions.put("rectificationWorkOrder", req -> {
            JSONObject owner = b.owner(req);
            JSONObject w = order(b, owner, req.get("WorkOrderID"));
            return settle(w, "7", req.get("rectificationstatus"), req.get("content"), req.get("imageData"),
                    "已整改", "已拒绝整改");
        });
        b.actions.put("getUserRoleList", req -> {
            JSONObject owner = b.owner(req);
            project(b, owner, req.get("projectID"));
            JSONArray out = new JSONArray();
            for (Object o : ProjectActions.members(b, req.get("projectID"), true)) {
                JSONObject u = (JSONObject) o;
                if (u.getString("RoleID") != null
                        && out.stream().noneMatch(r -> ((JSONObject) r).getString("RoleID").equals(u.getString("RoleID")))) {
                    out.add(new JSONObject(true).fluentPut("RoleID", u.getString("RoleID"))
                            .fluentPut("MerchantID", u.getString("MerchantID")).fluentPut("RoleName", u.getString("UserTypeName")));
                }
            }
            return out;
        });
    }

    /** A stage acceptance (6) or rectification (7) order: state 3 passes it, 4 turns it back. */
    private static String settle(JSONObject w, String kind, String state, String content, String images,
                                 String passed, String returned) {
        if (!kind.equals(w.getString("WorkOrderState")) || w.getIntValue("State") != 1) {
            throw new Backend.Refusal("该工单当前不能进行此操作");
        }
        if (!state.equals("3") && !state.equals("4")) {
            throw new Backend.Refusal("状态有误");
        }
        if (content.trim().isEmpty()) {
            throw new Backend.Refusal("请填写说明");
        }
        w.put("State", Integer.parseInt(state));
        w.put("StateRemark", content);
        w.put("StateImgData", images);
        w.put("SolveTime", now());
        return state.equals("3") ? passed : returned;
    }

    private static JSONObject project(Backend b, JSONObject owner, String projectId) {
        if (owner.getJSONArray("Projects").stream().noneMatch(p -> String.valueOf(p).equals(projectId))) {
            throw new Backend.Refusal("您不是该项目的业主");
        }
        return b.find("projects", "ProjectID", projectId);
    }

    private static JSONObject order(Backend b, JSONObject owner, String id) {
        JSONObject w = b.find("workOrders", "WorkOrderID", id);
        if (w == null) {
            throw new Backend.Refusal("工单不存在");
        }
        project(b, owner, w.getString("ProjectID"));
        return w;
    }

    private static JSONObject member(Backend b, String projectId, String userId) {
        for (Object o : ProjectActions.members(b, projectId, true)) {
            JSONObject u = (JSONObject) o;
            if (u.getString("UserID").equals(userId)) {
                return u;
            }
        }
        return null;
    }

    private static void assign(JSONObject w, JSONObject to) {
        w.put("ToUserID", to.getString("UserID"));
        w.put("ToRemarkName", to.getString("RemarkName"));
        w.put("ToUserTypeName", to.getString("UserTypeName"));
    }

    private static JSONArray replies(Backend b, String workOrderId) {
        JSONArray out = new JSONArray();
        for (Object o : b.table("workOrderReplies")) {
            if (workOrderId.equals(((JSONObject) o).getString("WorkOrderID"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The order as the screens show it: the stored row with its labels, reply count and project name. */
    private static JSONObject shown(Backend b, JSONObject w, JSONObject owner) {
        JSONObject out = (JSONObject) JSON.parse(w.toJSONString());
        int state = w.getIntValue("State");
        String kind = w.getString("WorkOrderState");
        String[] names = "6".equals(kind) ? new String[]{"待验收", "验收通过", "要求整改"}
                : "7".equals(kind) ? new String[]{"待整改", "已整改", "拒绝整改"} : new String[]{"未处理", "已处理", "拒绝处理"};
        out.put("WorkOrderStatusHandleName", "处理状态");
        out.put("WorkOrderStatusName", state == 1 ? names[0] : state == 3 ? names[1] : names[2]);
        out.put("WorkOrderUserTypeName", "受理人");
        out.put("WorkOrderRemarkName", state == 4 ? "拒绝说明" : "处理说明");
        out.put("WorkOrderTimeName", "处理时间");
        out.put("IsPushMyWorkOrder", owner.getString("UserID").equals(w.getString("ToUserID")));
        out.put("Count", String.valueOf(replies(b, w.getString("WorkOrderID")).size()));
        out.put("ProjectName", b.find("projects", "ProjectID", w.getString("ProjectID")).getString("ProjectName"));
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
