/*
 * Stand-in server, area A9: delivery orders of the owner's projects. An order takes from the
 * project material list's surplus (one order line per supplier, one item per material); the
 * supplier ships an item (Status 2) and the owner confirms its receipt (Status 3). A line's
 * OrderStatus follows its items: 0 new, 1 under way, 2 all received. Each line has a message thread.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

class InvoiceActions {

    static void register(Backend b) {
        b.actions.put("getSurplusMaterialList", req -> {
            JSONObject project = MaterialActions.project(b, b.owner(req), req.get("projectID"));
            JSONArray materials = new JSONArray();
            for (Object o : MaterialActions.rows(b, "projectMaterials", "ProjectID", project.get("ProjectID"))) {
                if (((JSONObject) o).getFloatValue("SurplusNum") > 0) {
                    materials.add(o);
                }
            }
            JSONObject m = new JSONObject(true);
            m.put("MaterialData", materials);
            m.put("CooperationData", MaterialActions.rows(b, "materialCooperations", "MerchantID", project.get("MerchantID")));
            m.put("CategoryData", MaterialActions.rows(b, "materialCategories", "MerchantID", project.get("MerchantID")));
            return m;
        });
        b.actions.put("addProjectMaterialOrder", req -> {
            JSONObject owner = b.owner(req);
            JSONObject project = MaterialActions.project(b, owner, req.get("projectID"));
            JSONArray lines = JSON.parseArray(req.get("materialStr"));
            if (lines == null || lines.isEmpty()) {
                throw new Backend.Refusal("没选择任何材料");
            }
            for (Object o : lines) {
                JSONObject l = (JSONObject) o;
                JSONObject item = MaterialActions.item(b, project.getString("ProjectID"), l.getString("ListID"));
                float num = l.getFloatValue("Num");
                if (num <= 0 || num > item.getFloatValue("SurplusNum")) {
                    throw new Backend.Refusal(item.getString("MaterialName") + " 的数量须在 1 到剩余的 "
                            + item.getFloatValue("SurplusNum") + " 之间");
                }
                if (l.getString("ArriveDate") == null || l.getString("ArriveDate").isEmpty()) {
                    throw new Backend.Refusal(item.getString("MaterialName") + " 没有设置到场时间");
                }
            }
            JSONObject order = new JSONObject(true);
            int orderId = b.newId();
            order.put("OrderID", orderId);
            order.put("OrderCode", "FH" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + orderId);
            order.put("MerchantID", project.get("MerchantID"));
            order.put("ProjectID", project.get("ProjectID"));
            order.put("ProjectName", project.get("ProjectName"));
            JSONObject merchant = b.find("merchants", "MerchantID", project.get("MerchantID"));
            order.put("CompanyName", merchant == null ? "" : merchant.get("MerchantName"));
            order.put("UserID", owner.get("UserID"));
            order.put("DeliveryAddress", project.get("ProjectName"));
            order.put("Remark", req.get("remark"));
            order.put("AddTime", MaterialActions.now());
            order.put("Domain", "");
            b.table("materialOrders").add(order);
            for (Object o : lines) {
                JSONObject l = (JSONObject) o;
                JSONObject item = MaterialActions.item(b, project.getString("ProjectID"), l.getString("ListID"));
                JSONObject line = null;
                for (Object r : MaterialActions.rows(b, "materialOrderLists", "OrderID", orderId)) {
                    if (((JSONObject) r).getIntValue("CooperationID") == item.getIntValue("CooperationID")) {
                        line = (JSONObject) r;
                    }
                }
                if (line == null) {
                    JSONObject coop = b.find("materialCooperations", "CooperationID", item.get("CooperationID"));
                    line = new JSONObject(true);
                    line.put("OrderListID", b.newId());
                    line.put("OrderID", orderId);
                    line.put("CooperationID", item.get("CooperationID"));
                    line.put("BusinessName", coop == null ? item.get("BusinessName") : coop.get("BusinessName"));
                    line.put("BusinessPersonnelRemarkName", coop == null ? "" : coop.get("RemarkName"));
                    line.put("BusinessPersonnelMobile", coop == null ? "" : coop.get("Mobile"));
                    line.put("OrderStatus", 0);
                    line.put("TrueStatus", 0);
                    b.table("materialOrderLists").add(line);
                }
                JSONObject it = new JSONObject(true);
                it.put("ItemID", b.newId());
                it.put("OrderListID", line.get("OrderListID"));
                it.put("ListID", item.get("ListID"));
                for (String k : new String[]{"MaterialName", "BrandName", "Specifications"}) {
                    it.put(k, item.get(k));
                }
                it.put("PresentPrice", item.getString("PresentPrice"));
                it.put("Num", l.getFloatValue("Num"));
                it.put("Status", "1");
                it.put("Channel", item.getString("Channel"));
                it.put("ReceiptTime", "");
                it.put("DeliveryTime", "");
                it.put("ArriveDate", l.getString("ArriveDate"));
                b.table("materialOrderItems").add(it);
                item.put("SurplusNum", item.getFloatValue("SurplusNum") - l.getFloatValue("Num"));
            }
            return "发货单提交成功";
        });
        b.actions.put("getProjectMaterialOrderPageList", req -> {
            JSONObject owner = b.owner(req);
            JSONArray orders = new JSONArray();
            for (Object o : b.table("materialOrders")) {
                JSONObject order = (JSONObject) o;
                boolean mine = owner.getJSONArray("Projects").stream().anyMatch(p -> String.valueOf(p).equals(order.getString("ProjectID")));
                if (mine && (req.get("projectID").isEmpty() || req.get("projectID").equals(order.getString("ProjectID")))
                        && order.getString("OrderCode").contains(req.get("orderCode"))
                        && order.getString("ProjectName").contains(req.get("projectName"))) {
                    orders.add(order);
                }
            }
            orders.sort(Comparator.comparing(o -> ((JSONObject) o).getString("AddTime")).reversed());
            JSONArray data = new JSONArray();
            for (Object o : Backend.page(orders, req.getInt("pageIndex"), MaterialActions.PAGE_SIZE)) {
                JSONObject shown = shown(b, (JSONObject) o);
                JSONArray lines = new JSONArray();
                for (Object l : shown.getJSONArray("ProjectMaterialOrderListData")) {
                    JSONObject line = (JSONObject) JSON.toJSON(l);
                    StringBuilder names = new StringBuilder();
                    for (Object it : MaterialActions.rows(b, "materialOrderItems", "OrderListID", line.get("OrderListID"))) {
                        names.append(names.length() == 0 ? "" : "、").append(((JSONObject) it).getString("MaterialName"));
                    }
                    line.put("Material", names.toString());
                    lines.add(line);
                }
                shown.put("ProjectMaterialOrderListData", lines);
                shown.put("Total", Math.round(shown.getDoubleValue("Total")));
                shown.put("ProjectMaterialOrderItemData", null);
                data.add(shown);
            }
            return new JSONObject(true).fluentPut("RecordCount", orders.size()).fluentPut("Data", data);
        });
        b.actions.put("getProjectMaterialOrderInfo", req -> {
            JSONObject owner = b.owner(req);
            JSONObject order = b.find("materialOrders", "OrderID", req.get("orderID"));
            if (order == null) {
                throw new Backend.Refusal("发货单不存在");
            }
            MaterialActions.project(b, owner, order.getString("ProjectID"));
            return shown(b, order);
        });
        b.actions.put("sureReceive", req -> {
            JSONObject owner = b.owner(req);
            JSONArray items = new JSONArray();
            for (String id : req.get("itemIDs").split(",")) {
                JSONObject it = b.find("materialOrderItems", "ItemID", id.trim());
                if (it == null) {
                    throw new Backend.Refusal("发货单材料不存在");
                }
                JSONObject line = b.find("materialOrderLists", "OrderListID", it.get("OrderListID"));
                MaterialActions.project(b, owner, b.find("materialOrders", "OrderID", line.get("OrderID")).getString("ProjectID"));
                if (!"2".equals(it.getString("Status"))) {
                    throw new Backend.Refusal(it.getString("MaterialName") + ("3".equals(it.getString("Status")) ? " 已经确认收货了" : " 还没有发货"));
                }
                items.add(it);
            }
            for (Object o : items) {
                JSONObject it = (JSONObject) o;
                it.put("Status", "3");
                it.put("ReceiptTime", MaterialActions.now());
                it.put("ReceiptRemark", req.get("remark"));
                JSONObject line = b.find("materialOrderLists", "OrderListID", it.get("OrderListID"));
                JSONArray all = MaterialActions.rows(b, "materialOrderItems", "OrderListID", line.get("OrderListID"));
                int status = all.stream().allMatch(x -> "3".equals(((JSONObject) x).getString("Status"))) ? 2 : 1;
                line.put("OrderStatus", status);
                line.put("TrueStatus", status);
            }
            return "确认收货成功";
        });
        b.actions.put("getOrderMessageList", req -> {
            line(b, b.owner(req), req.get("orderListID"));
            JSONArray msgs = MaterialActions.rows(b, "orderMessages", "OrderListID", req.get("orderListID"));
            JSONArray data = new JSONArray();
            int row = 0;
            for (Object o : Backend.page(msgs, req.getInt("pageIndex"), MaterialActions.PAGE_SIZE)) {
                JSONObject m = (JSONObject) JSON.toJSON(o);
                m.put("ROWID", ++row + (Math.max(1, req.getInt("pageIndex")) - 1) * MaterialActions.PAGE_SIZE);
                data.add(m);
            }
            return new JSONObject(true).fluentPut("RecordCount", msgs.size()).fluentPut("Data", data);
        });
        b.actions.put("sendOrderMessage", req -> {
            JSONObject owner = b.owner(req);
            line(b, owner, req.get("orderListID"));
            if (req.get("msg").trim().isEmpty()) {
                throw new Backend.Refusal("请填写回复内容");
            }
            JSONObject m = new JSONObject(true);
            m.put("MessageID", b.newId());
            m.put("OrderListID", Integer.parseInt(req.get("orderListID")));
            m.put("Content", req.get("msg"));
            m.put("RemarkName", req.get("remarkName").isEmpty() ? owner.get("RemarkName") : req.get("remarkName"));
            m.put("AddTime", MaterialActions.now());
            b.table("orderMessages").add(m);
            return "留言成功";
        });
    }

    private static JSONObject line(Backend b, JSONObject owner, String orderListId) {
        JSONObject line = b.find("materialOrderLists", "OrderListID", orderListId);
        if (line == null) {
            throw new Backend.Refusal("发货单不存在");
        }
        MaterialActions.project(b, owner, b.find("materialOrders", "OrderID", line.get("OrderID")).getString("ProjectID"));
        return line;
    }

    /** An order as the screens read it: the order, its lines and items, with the totals worked out. */
    private static JSONObject shown(Backend b, JSONObject order) {
        JSONArray lines = new JSONArray(), items = new JSONArray();
        double total = 0;
        for (Object o : MaterialActions.rows(b, "materialOrderLists", "OrderID", order.get("OrderID"))) {
            JSONObject line = (JSONObject) JSON.toJSON(o);
            double sub = 0;
            for (Object i : MaterialActions.rows(b, "materialOrderItems", "OrderListID", line.get("OrderListID"))) {
                JSONObject it = (JSONObject) i;
                sub += it.getDoubleValue("PresentPrice") * it.getDoubleValue("Num");
                items.add(it);
            }
            line.put("Total", String.valueOf(sub));
            total += sub;
            lines.add(line);
        }
        JSONObject owner = b.find("owners", "UserID", order.get("UserID"));
        JSONObject m = new JSONObject(true);
        m.put("ProjectMaterialOrderData", order);
        m.put("RemarkName", owner == null ? "" : owner.get("RemarkName"));
        m.put("Total", total);
        m.put("ProjectMaterialOrderListData", lines);
        m.put("ProjectMaterialOrderItemData", items);
        return m;
    }
}
