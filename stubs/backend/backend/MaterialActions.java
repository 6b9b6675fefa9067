/*
 * Stand-in server, area A8: the project's material list (grouped by category, add/reduce items),
 * a list item's change records, the changes' review (return / replenishment), and the MP REST API
 * of the material catalogue (categories, brands of a category, filters, material list and details).
 * An approved change is applied to the list: Num and SurplusNum move by the change, and a record
 * is kept.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

class MaterialActions {

    static final int PAGE_SIZE = 10;

    static void register(Backend b) {
        b.actions.put("getListPageList", req -> {
            JSONObject project = project(b, b.owner(req), req.get("projectID"));
            JSONObject m = new JSONObject(true);
            m.put("Category", rows(b, "materialCategories", "MerchantID", project.get("MerchantID")));
            m.put("Data", rows(b, "projectMaterials", "ProjectID", project.get("ProjectID")));
            return m;
        });
        b.actions.put("getListItem", req -> {
            project(b, b.owner(req), req.get("projectID"));
            JSONObject item = item(b, req.get("projectID"), req.get("listID"));
            JSONObject m = new JSONObject(true);
            for (String k : new String[]{"MaterialName", "TypeID", "PresentPrice", "BrandName", "Specifications"}) {
                m.put(k, item.get(k));
            }
            m.put("SurplusNum", (int) item.getFloatValue("SurplusNum"));
            JSONArray records = rows(b, "materialRecords", "ListID", item.get("ListID"));
            records.sort(Comparator.comparing(r -> ((JSONObject) r).getString("ChangeTime")).reversed());
            m.put("Record", Backend.page(records, req.getInt("pageIndex"), PAGE_SIZE));
            return m;
        });
        b.actions.put("addChangeItem", req -> {
            JSONObject owner = b.owner(req);
            JSONObject project = project(b, owner, req.get("projectID"));
            JSONArray items = JSON.parseArray(req.get("changeItem"));
            if (items == null || items.isEmpty()) {
                throw new Backend.Refusal("材料没做任何变动");
            }
            JSONArray changeItems = new JSONArray();
            for (Object o : items) {
                JSONObject c = (JSONObject) o;
                JSONObject item = null;
                for (Object r : rows(b, "projectMaterials", "ProjectID", project.get("ProjectID"))) {
                    if (((JSONObject) r).getIntValue("OptionID") == c.getIntValue("optionID")) {
                        item = (JSONObject) r;
                    }
                }
                if (item == null || c.getFloatValue("num") == 0) {
                    throw new Backend.Refusal("变动的材料不在本项目的清单中");
                }
                if (item.getFloatValue("Num") + c.getFloatValue("num") < 0) {
                    throw new Backend.Refusal(item.getString("MaterialName") + " 减少的数量超过了清单数量");
                }
                JSONObject ci = new JSONObject(true);
                ci.put("ListID", item.get("ListID"));
                ci.put("Type", c.getIntValue("type"));
                ci.put("BandName", item.get("BrandName"));
                ci.put("MaterialName", item.get("MaterialName"));
                ci.put("Specifications", item.get("Specifications"));
                ci.put("PresentPrice", item.get("PresentPrice"));
                ci.put("Num", c.getFloatValue("num"));
                changeItems.add(ci);
            }
            JSONObject change = new JSONObject(true);
            change.put("ChangeID", b.newId());
            change.put("ProjectID", project.get("ProjectID"));
            change.put("UserID", owner.get("UserID"));
            change.put("RemarkName", owner.get("RemarkName"));
            change.put("AddTime", now());
            JSONArray reviews = new JSONArray();
            for (Object o : ProjectActions.members(b, project.getString("ProjectID"), true)) {
                JSONObject u = (JSONObject) o;
                if ("项目经理".equals(u.getString("UserTypeName"))) {
                    reviews.add(new JSONObject(true).fluentPut("ReviewID", b.newId()).fluentPut("UserID", u.getIntValue("UserID"))
                            .fluentPut("ReviewStatus", 2).fluentPut("RemarkName", u.get("RemarkName"))
                            .fluentPut("UserTypeName", u.get("UserTypeName")).fluentPut("ReviewTime", ""));
                }
            }
            change.put("ChangeReview", reviews);
            change.put("ChangeItem", changeItems);
            b.table("materialChanges").add(change);
            if (reviews.isEmpty()) {
                apply(b, change);
            }
            return "增减项已提交,等待审核";
        });
        b.actions.put("getChangeList", req -> {
            project(b, b.owner(req), req.get("projectID"));
            JSONArray changes = rows(b, "materialChanges", "ProjectID", req.get("projectID"));
            changes.sort(Comparator.comparing(r -> ((JSONObject) r).getString("AddTime")).reversed());
            JSONObject m = new JSONObject(true);
            m.put("RecordCount", changes.size());
            m.put("Data", Backend.page(changes, req.getInt("pageIndex"), PAGE_SIZE));
            return m;
        });
        b.actions.put("updateChangeReview", req -> {
            JSONObject owner = b.owner(req);
            project(b, owner, req.get("projectID"));
            JSONObject change = b.find("materialChanges", "ChangeID", req.get("changeID"));
            if (change == null || !change.getString("ProjectID").equals(req.get("projectID"))) {
                throw new Backend.Refusal("变动记录不存在");
            }
            JSONObject review = null;
            for (Object o : change.getJSONArray("ChangeReview")) {
                if (((JSONObject) o).getString("ReviewID").equals(req.get("reviewID"))) {
                    review = (JSONObject) o;
                }
            }
            if (review == null || !review.getString("UserID").equals(owner.getString("UserID"))) {
                throw new Backend.Refusal("您不是该变动的审核人");
            }
            if (review.getIntValue("ReviewStatus") != 2) {
                throw new Backend.Refusal("该变动已经审核过了");
            }
            int status = req.getInt("reviewStatus");
            review.put("ReviewStatus", status == 1 ? 1 : 0);
            review.put("ReviewTime", now());
            review.put("ReviewRemark", req.get("reviewRemark"));
            if (change.getJSONArray("ChangeReview").stream().allMatch(r -> ((JSONObject) r).getIntValue("ReviewStatus") == 1)) {
                apply(b, change);
            }
            return status == 1 ? "审核通过" : "已拒绝";
        });

        b.api.put("GET /api/MaterialCategory", req -> {
            int merchant = merchant(b, req);
            JSONArray out = new JSONArray();
            for (Object o : b.table("mpMaterialTypes")) {
                JSONObject t = (JSONObject) o;
                if (t.getIntValue("merchantID") == merchant) {
                    out.add(new JSONObject(true).fluentPut("materialTypeID", t.get("materialTypeID"))
                            .fluentPut("materialTypeName", t.get("materialTypeName")));
                }
            }
            return out;
        });
        b.api.put("GET /api/MaterialCategory/{id}", req -> {
            int merchant = merchant(b, req);
            int type = Integer.parseInt(req.path.substring(req.path.lastIndexOf('/') + 1));
            JSONArray results = new JSONArray();
            for (Object o : b.table("mpBrands")) {
                JSONObject brand = (JSONObject) o;
                if (b.table("mpMaterials").stream().anyMatch(m -> ((JSONObject) m).getIntValue("merchantID") == merchant
                        && ((JSONObject) m).getIntValue("materialTypeID") == type
                        && ((JSONObject) m).getIntValue("brandID") == brand.getIntValue("brandID"))) {
                    results.add(brand);
                }
            }
            if (results.isEmpty()) {
                throw new Backend.Refusal(404);
            }
            return new JSONObject().fluentPut("results", results);
        });
        b.api.put("GET /api/MaterialFilter", req -> {
            int merchant = merchant(b, req);
            JSONArray materials = new JSONArray();
            for (Object o : b.table("mpMaterials")) {
                if (((JSONObject) o).getIntValue("merchantID") == merchant) {
                    materials.add(o);
                }
            }
            JSONObject f = new JSONObject(true);
            f.put("brandList", used(b, "mpBrands", "brandID", materials));
            f.put("categoryList", used(b, "mpCategories", "categoryID", materials));
            f.put("seriesList", used(b, "mpSeries", "seriesID", materials));
            f.put("typeList", used(b, "mpTypes", "typeID", materials));
            JSONArray types = new JSONArray();
            for (Object o : b.table("mpMaterialTypes")) {
                if (((JSONObject) o).getIntValue("merchantID") == merchant) {
                    types.add(o);
                }
            }
            f.put("materialTypeList", types);
            return f;
        });
        b.api.put("GET /api/MaterialFilter/{id}", req -> {
            merchant(b, req);
            return rows(b, "mpCategories", "parentID", req.path.substring(req.path.lastIndexOf('/') + 1));
        });
        b.api.put("POST /api/Material", req -> {
            int merchant = merchant(b, req);
            JSONObject q = JSON.parseObject(new String(req.body, StandardCharsets.UTF_8));
            String keyWord = q.getString("keyWord") == null ? "" : q.getString("keyWord").trim();
            JSONArray found = new JSONArray();
            for (Object o : b.table("mpMaterials")) {
                JSONObject m = (JSONObject) o;
                if (m.getIntValue("merchantID") == merchant && m.getString("materialName").contains(keyWord)
                        && in(q, "brand", m, "brandID") && in(q, "category", m, "categoryID")
                        && in(q, "minCategoryID", m, "minCategoryID") && in(q, "series", m, "seriesID")
                        && in(q, "type", m, "typeID") && in(q, "materialTypeID", m, "materialTypeID")) {
                    found.add(m);
                }
            }
            int order = q.getIntValue("orderType");
            String key = order == 1 || order == 2 ? "markePrice" : order == 3 ? "dealCount" : order == 4 ? "pvCount" : "materialID";
            Comparator<Object> by = Comparator.comparingDouble(m -> ((JSONObject) m).getDoubleValue(key));
            found.sort(order == 1 || order == 0 ? by : by.reversed());
            JSONArray results = new JSONArray();
            for (Object o : Backend.page(found, q.getIntValue("pageIndex"), PAGE_SIZE)) {
                JSONObject m = (JSONObject) o;
                JSONObject r = new JSONObject(true);
                for (String k : new String[]{"materialID", "materialName", "coverPath", "dealCount", "markePrice"}) {
                    r.put(k, m.get(k));
                }
                results.add(r);
            }
            return new JSONObject(true).fluentPut("totalCount", found.size()).fluentPut("results", results);
        });
        b.api.put("GET /api/Material/{id}", req -> {
            int merchant = merchant(b, req);
            JSONObject m = b.find("mpMaterials", "materialID", req.path.substring(req.path.lastIndexOf('/') + 1));
            if (m == null || m.getIntValue("merchantID") != merchant) {
                throw new Backend.Refusal(404);
            }
            m.put("pvCount", m.getIntValue("pvCount") + 1);
            JSONObject d = new JSONObject(true);
            for (String k : new String[]{"materialID", "materialName", "dealCount", "pvCount", "picture",
                    "supplierName", "supplierPhone", "supplierAddress", "materialDetails"}) {
                d.put(k, m.get(k));
            }
            d.put("marketPrice", m.get("markePrice"));
            return d;
        });
    }

    /** The merchant of an MP API call: 401 without a session, 403 when the owner has no bound site of it. */
    private static int merchant(Backend b, Backend.Req req) {
        String auth = req.headers.getOrDefault("authorization", "");
        JSONObject s = b.sessions.get(auth.startsWith("Bearer ") ? auth.substring(7) : auth);
        JSONObject owner = s == null ? null : b.find("owners", "UserID", s.get("UserID"));
        if (owner == null) {
            throw new Backend.Refusal(401);
        }
        String merchant = req.headers.getOrDefault("merchantid", "");
        for (Object p : owner.getJSONArray("Projects")) {
            JSONObject project = b.find("projects", "ProjectID", p);
            if (project != null && project.getString("MerchantID").equals(merchant)) {
                return project.getIntValue("MerchantID");
            }
        }
        throw new Backend.Refusal(403);
    }

    static JSONObject project(Backend b, JSONObject owner, String projectId) {
        if (owner.getJSONArray("Projects").stream().noneMatch(p -> String.valueOf(p).equals(projectId))) {
            throw new Backend.Refusal("您不是该项目的业主");
        }
        return b.find("projects", "ProjectID", projectId);
    }

    static JSONObject item(Backend b, String projectId, String listId) {
        JSONObject item = b.find("projectMaterials", "ListID", listId);
        if (item == null || !item.getString("ProjectID").equals(projectId)) {
            throw new Backend.Refusal("材料不存在");
        }
        return item;
    }

    /** An approved change moves each item's count and surplus and keeps a record of it. */
    private static void apply(Backend b, JSONObject change) {
        for (Object o : change.getJSONArray("ChangeItem")) {
            JSONObject c = (JSONObject) o;
            JSONObject item = b.find("projectMaterials", "ListID", c.get("ListID"));
            float num = c.getFloatValue("Num");
            item.put("Num", item.getFloatValue("Num") + num);
            item.put("SurplusNum", Math.max(0, item.getFloatValue("SurplusNum") + num));
            item.put("ChangeType", c.get("Type"));
            b.table("materialRecords").add(new JSONObject(true).fluentPut("ListID", c.get("ListID"))
                    .fluentPut("ChangeType", c.get("Type")).fluentPut("ChangeNum", Math.round(num)).fluentPut("ChangeTime", now()));
        }
    }

    private static boolean in(JSONObject q, String list, JSONObject m, String key) {
        JSONArray wanted = q.getJSONArray(list);
        return wanted == null || wanted.isEmpty() || wanted.contains(m.getIntValue(key));
    }

    private static JSONArray used(Backend b, String table, String key, JSONArray materials) {
        JSONArray out = new JSONArray();
        for (Object o : b.table(table)) {
            JSONObject row = (JSONObject) o;
            if (materials.stream().anyMatch(m -> ((JSONObject) m).getIntValue(key) == row.getIntValue(key))) {
                out.add(row);
            }
        }
        return out;
    }

    static JSONArray rows(Backend b, String table, String key, Object value) {
        JSONArray out = new JSONArray();
        for (Object o : b.table(table)) {
            if (String.valueOf(value).equals(((JSONObject) o).getString(key))) {
                out.add(o);
            }
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
