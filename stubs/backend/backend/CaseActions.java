/*
 * Stand-in server, area A3: decoration cases. Filter options drawn from the stored cases and
 * pictures, paged and filtered case lists (multi-space sets, single-space photos, 3D), case details,
 * collecting (listed again in the personal centre), and opening a consultation group with the
 * case's merchant.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

class CaseActions {

    /** Rows per page; small so that the seed fills more than one page. */
    static final int PAGE = 4;

    static void register(Backend b) {
        b.actions.put("getCaseWhere", req -> {
            Set<String> styles = new LinkedHashSet<>(), houseTypes = new LinkedHashSet<>();
            for (Object o : b.table("cases")) {
                styles.add(((JSONObject) o).getString("Style"));
                houseTypes.add(((JSONObject) o).getString("HouseType"));
            }
            JSONObject areas = new JSONObject(true), spaces = new JSONObject(true), locals = new JSONObject(true);
            for (Object o : b.table("caseAreas")) {
                areas.put(((JSONObject) o).getString("Key"), ((JSONObject) o).getString("Value"));
            }
            for (Object o : b.table("casePictures")) {
                JSONObject p = (JSONObject) o;
                spaces.put(p.getString("SpaceTypeID"), p.getString("SpaceTypeName"));
                locals.put(p.getString("LocalTypeID"), p.getString("LocalTypeName"));
            }
            JSONArray colors = new JSONArray();
            for (Object o : b.table("caseColors")) {
                colors.add(new JSONObject().fluentPut("Name", ((JSONObject) o).get("Name"))
                        .fluentPut("Color", ((JSONObject) o).get("Color")));
            }
            JSONObject m = new JSONObject();
            m.put("StyleData", styles);
            m.put("HouseTypeData", houseTypes);
            m.put("AreaDic", areas);
            m.put("SpaceData", spaces);
            m.put("LocalData", locals);
            m.put("ColorData", colors);
            return m;
        });
        b.actions.put("getCasePagesList", req -> {
            b.session(req);
            int type = req.getInt("CaseType");
            String area = req.get("Area");
            return page(b, req, c -> c.getIntValue("CaseType") == type && inArea(c, area));
        });
        b.actions.put("getSanDPagesList", req -> {
            b.session(req);
            return page(b, req, c -> !c.getString("SanDHref").isEmpty());
        });
        b.actions.put("getCaseInfo", req -> {
            JSONObject session = b.session(req);
            JSONObject c = b.find("cases", "CaseID", req.getInt("CaseID"));
            if (c == null) {
                throw new Backend.Refusal("案例不存在或已下架");
            }
            c.put("PVCount", c.getIntValue("PVCount") + 1);
            JSONArray pictures = new JSONArray(), like = new JSONArray();
            for (Object o : b.table("casePictures")) {
                if (c.get("CaseID").equals(((JSONObject) o).get("CaseID"))) {
                    pictures.add(o);
                }
            }
            pictures.sort((x, y) -> ((JSONObject) x).getIntValue("OrderIndex") - ((JSONObject) y).getIntValue("OrderIndex"));
            for (Object o : b.table("cases")) {
                JSONObject other = (JSONObject) o;
                if (other != c && other.get("CaseType").equals(c.get("CaseType")) && other.get("Style").equals(c.get("Style"))) {
                    like.add(other);
                }
            }
            JSONObject m = new JSONObject();
            m.put("Case", c);
            m.put("IsCollection", collection(b, session.getIntValue("UserID"), c.getIntValue("CaseID")) != null);
            m.put("ShareUrl", "http://" + req.headers.get("host") + "/share/case/" + c.get("CaseID"));
            m.put("CasePictureList", pictures);
            m.put("LikeCaseData", like);
            return m;
        });
        b.actions.put("collectionCase", req -> {
            JSONObject owner = b.owner(req);
            JSONObject c = b.find("cases", "CaseID", req.getInt("CaseID"));
            if (c == null) {
                throw new Backend.Refusal("案例不存在或已下架");
            }
            JSONObject row = collection(b, owner.getIntValue("UserID"), c.getIntValue("CaseID"));
            if (row != null) {
                b.table("caseCollections").remove(row);
                c.put("CollectionCount", c.getIntValue("CollectionCount") - 1);
                return "已取消收藏";
            }
            row = new JSONObject();
            row.put("CollectionID", b.newId());
            row.put("CaseID", c.get("CaseID"));
            row.put("UserID", owner.get("UserID"));
            row.put("AddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            b.table("caseCollections").add(row);
            c.put("CollectionCount", c.getIntValue("CollectionCount") + 1);
            return "收藏成功";
        });
        b.actions.put("getCollectionCaseList", req -> {
            JSONObject owner = b.owner(req);
            JSONArray out = new JSONArray();
            for (Object o : b.table("caseCollections")) {
                JSONObject row = (JSONObject) o;
                if (owner.get("UserID").equals(row.get("UserID"))) {
                    JSONObject c = b.find("cases", "CaseID", row.get("CaseID"));
                    JSONObject item = new JSONObject();
                    for (String k : new String[]{"CaseID", "Title", "CoverPath", "HouseType", "Style", "Area", "Budget"}) {
                        item.put(k, c.get(k));
                    }
                    item.putAll(row);
                    out.add(0, item);
                }
            }
            return new JSONObject().fluentPut("CollectionData", out);
        });
        b.actions.put("startConsultation", req -> {
            JSONObject owner = b.owner(req);
            String merchant = req.get("merchantID");
            if (b.find("merchants", "MerchantID", merchant) == null) {
                throw new Backend.Refusal("商家不存在");
            }
            JSONObject group = null;
            for (Object o : b.table("consultations")) {
                JSONObject g = (JSONObject) o;
                if (owner.get("UserID").equals(g.get("UserID")) && merchant.equals(g.get("MerchantID"))
                        && req.get("SourceType").equals(g.get("SourceType")) && req.get("SourceID").equals(g.get("SourceID"))) {
                    group = g;
                }
            }
            if (group == null) {
                int id = b.newId();
                group = new JSONObject();
                group.put("GroupID", String.valueOf(id));
                group.put("HxChatGroupID", "c" + id);
                group.put("UserID", owner.get("UserID"));
                group.put("MerchantID", merchant);
                group.put("Source", req.get("Source"));
                group.put("CoverPath", req.get("coverpath"));
                group.put("SourceType", req.get("SourceType"));
                group.put("SourceID", req.get("SourceID"));
                group.put("AddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                b.table("consultations").add(group);
            }
            JSONObject m = new JSONObject();
            m.put("OwnerUser", owner);
            m.put("GroupID", group.get("GroupID"));
            m.put("HxChatGroupID", group.get("HxChatGroupID"));
            m.put("GroupUserList", groupUsers(b, owner, merchant));
            return m;
        });
    }

    /** The members of a consultation group: the owner and the merchant's consultants. */
    static JSONArray groupUsers(Backend b, JSONObject owner, String merchant) {
        JSONArray users = new JSONArray();
        JSONObject me = new JSONObject();
        for (String k : new String[]{"UserID", "RemarkName", "RealLogo", "Mobile", "HxUserName"}) {
            me.put(k, String.valueOf(owner.get(k)));
        }
        me.put("UserTypeName", "业主");
        users.add(me);
        for (Object o : b.table("consultants")) {
            if (merchant.equals(((JSONObject) o).getString("MerchantID"))) {
                users.add(o);
            }
        }
        return users;
    }

    /** One page (Pageindex from 1) of the cases the filter keeps, also matching Style, Housetype and City when given. */
    static JSONObject page(Backend b, Backend.Req req, Predicate<JSONObject> keep) {
        JSONArray rows = new JSONArray();
        for (Object o : b.table("cases")) {
            JSONObject c = (JSONObject) o;
            if (keep.test(c) && matches(c, "Style", req.get("Style")) && matches(c, "HouseType", req.get("Housetype"))
                    && matches(c, "City", req.get("City"))) {
                rows.add(c);
            }
        }
        rows.sort((x, y) -> ((JSONObject) x).getIntValue("OrderIndex") - ((JSONObject) y).getIntValue("OrderIndex"));
        JSONArray data = new JSONArray();
        int rowId = (Math.max(req.getInt("Pageindex"), 1) - 1) * PAGE;
        for (Object o : Backend.page(rows, req.getInt("Pageindex"), PAGE)) {
            JSONObject row = ((JSONObject) o).clone();
            row.put("ROWID", ++rowId);
            data.add(row);
        }
        return new JSONObject().fluentPut("RecordCount", rows.size()).fluentPut("CaseData", data);
    }

    static boolean matches(JSONObject c, String key, String wanted) {
        return wanted.isEmpty() || wanted.equals(c.getString(key));
    }

    /** An area key is "min-max" in square metres. */
    static boolean inArea(JSONObject c, String key) {
        if (key.isEmpty()) {
            return true;
        }
        String[] range = key.split("-");
        double area = c.getDoubleValue("Area");
        return area >= Double.parseDouble(range[0]) && area < Double.parseDouble(range[1]);
    }

    static JSONObject collection(Backend b, int userId, int caseId) {
        for (Object o : b.table("caseCollections")) {
            JSONObject row = (JSONObject) o;
            if (row.getIntValue("UserID") == userId && row.getIntValue("CaseID") == caseId) {
                return row;
            }
        }
        return null;
    }
}
