/*
 * Stand-in server, area A4 and A15: the public construction sites of a city (list with filters,
 * map markers by district / community, search by company / community / site), a site's detail and
 * its diary.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Registers site handlers on the Backend's action map, which answer from the tables "sites",
 * "communities", "merchants", "blogs", "blogComments" and "blogVotes". Most list handlers go
 * through sites(), which merges each site with its community and merchant name through
 * withCommunity and keeps those matching the request's city, house type, style and budget before a
 * handler-specific test. page() then wraps the total count and one page of PAGE rows. The map
 * handler groups the kept sites into markers keyed by district code at zoom level 1 and by
 * community otherwise, counting sites per marker, while state 3 returns one community's sites as a
 * page. The distance filter uses the haversine formula with a radius of 6371000 m and is skipped
 * when x is 0 or the distance resolves to 0 or less. Budgets come from "siteWhere" BudgetDic
 * labels, tested as min inclusive and max exclusive, and a label without "~" gives the range 0 to
 * 0.0001.
 */
class SiteActions {

    static final int PAGE = 10;

    static void register(Backend b) {
        b.actions.put("getProjectWhere", req -> {
            JSONObject where = b.db.getJSONObject("siteWhere");
            JSONArray houseTypes = new JSONArray(), styles = new JSONArray();
            for (Object o : b.table("sites")) {
                JSONObject s = (JSONObject) o;
                if (!houseTypes.contains(s.get("HouseType"))) houseTypes.add(s.get("HouseType"));
                if (!styles.contains(s.get("Style"))) styles.add(s.get("Style"));
            }
            JSONObject m = new JSONObject();
            m.put("BudgetDic", where.getJSONObject("BudgetDic").toJSONString());
            m.put("DistanceDic", where.getJSONObject("DistanceDic").toJSONString());
            m.put("HouseTypeData", houseTypes);
            m.put("StyleData", styles);
            return m;
        });
        b.actions.put("getProjectList", req -> {
            b.session(req);
            String keyword = req.get("keyword");
            JSONArray rows = sites(b, req, s -> s.getIntValue("State") == req.getInt("state")
                    && (keyword.isEmpty() || (s.getString("ProjectName") + s.getString("CommunityName")
                    + s.getString("Address")).contains(keyword)));
            return page(rows, req.getInt("pageindex"), "ProjectData");
        });
        b.actions.put("getProjectMapList", req -> {
            b.session(req);
            double x = Double.parseDouble(req.get("addressx").isEmpty() ? "0" : req.get("addressx"));
            double y = Double.parseDouble(req.get("addressy").isEmpty() ? "0" : req.get("addressy"));
            double meters = distance(b, req.get("Distance"));
            int level = req.getInt("zoomLevel");
            boolean inCommunity = req.getInt("state") == 3;
            JSONArray rows = sites(b, req, s -> (inCommunity ? s.getString("CommunityID").equals(req.get("communityID"))
                    : s.getIntValue("State") == req.getInt("state"))
                    && (x == 0 || meters <= 0 || metersBetween(x, y, s.getDoubleValue("AddressX"), s.getDoubleValue("AddressY")) <= meters));
            if (inCommunity) {
                return page(rows, req.getInt("pageindex"), "Data");
            }
            Map<String, JSONObject> markers = new LinkedHashMap<>();
            for (Object o : rows) {
                JSONObject s = (JSONObject) o;
                String key = level == 1 ? s.getString("DistrictCode") : s.getString("CommunityID");
                JSONObject marker = markers.get(key);
                if (marker == null) {
                    marker = new JSONObject();
                    if (level == 1) {
                        marker.put("District", s.get("District"));
                        marker.put("DistrictCode", key);
                    } else {
                        marker.put("CommunityID", key);
                        marker.put("CommunityName", s.get("CommunityName"));
                    }
                    marker.put("AddressX", s.get("AddressX"));
                    marker.put("AddressY", s.get("AddressY"));
                    markers.put(key, marker);
                }
                marker.put("ProjectCount", marker.getIntValue("ProjectCount") + 1);
            }
            return new JSONArray(new java.util.ArrayList<>(markers.values()));
        });
        b.actions.put("searchMerchantOrCommunityOrProject", req -> {
            b.session(req);
            String keyword = req.get("Keyword");
            JSONArray inCity = sites(b, req, s -> true);
            Map<String, JSONObject> found = new LinkedHashMap<>();
            for (Object o : inCity) {
                JSONObject s = (JSONObject) o;
                JSONObject row = new JSONObject();
                String key;
                if (req.getInt("type") == 1) {
                    key = s.getString("MerchantID");
                    row.put("MerchantID", key);
                    row.put("MerchantName", s.get("MerchantName"));
                } else if (req.getInt("type") == 2) {
                    key = s.getString("CommunityID");
                    row.put("CommunityID", key);
                    row.put("CommunityName", s.get("CommunityName"));
                    row.put("CommunityAddress", s.get("CommunityAddress"));
                } else {
                    key = s.getString("ProjectID");
                    row = site(s, "ProjectID", "ProjectName", "CoverPath", "Address", "HouseType", "Style", "Area", "ContractAmount");
                }
                if (!row.values().stream().anyMatch(v -> String.valueOf(v).contains(keyword))) {
                    continue;
                }
                if (req.getInt("type") != 3) {
                    row.put("ProjectCount", found.containsKey(key) ? found.get(key).getIntValue("ProjectCount") + 1 : 1);
                }
                found.put(key, row);
            }
            return page(new JSONArray(new java.util.ArrayList<>(found.values())), req.getInt("pageindex"), "Data");
        });
        b.actions.put("getProjectByMerchantIDOrCommunityID", req -> {
            b.session(req);
            String key = req.getInt("type") == 1 ? "MerchantID" : "CommunityID";
            JSONArray rows = new JSONArray();
            for (Object o : b.table("sites")) {
                JSONObject s = withCommunity(b, (JSONObject) o);
                if (s.getString(key).equals(req.get("id"))) {
                    rows.add(site(s, "ProjectID", "ProjectName", "CoverPath", "Address", "HouseType", "Style", "Area", "ContractAmount"));
                }
            }
            return page(rows, req.getInt("pageindex"), "Data");
        });
        b.actions.put("getProjectInfo", req -> {
            b.session(req);
            JSONObject s = b.find("sites", "ProjectID", req.get("projectID"));
            if (s == null) {
                throw new Backend.Refusal("该工地不存在");
            }
            JSONObject m = withCommunity(b, s);
            m.put("ProjectID", s.getString("ProjectID"));
            m.put("MerchantID", s.getString("MerchantID"));
            return m;
        });
        b.actions.put("getAppBlogList", req -> {
            b.session(req);
            JSONArray rows = new JSONArray();
            for (Object o : b.table("blogs")) {
                JSONObject blog = (JSONObject) o;
                if (blog.getString("ProjectID").equals(req.get("projectID"))) {
                    JSONObject row = blog.clone();
                    row.put("IsVote", votedBy(b, blog.getString("BlogID"), req.get("userID")) ? 1 : 0);
                    rows.add(row);
                }
            }
            JSONObject m = page(rows, req.getInt("pageindex"), "Data");
            m.put("BlogComment", byBlog(b, "blogComments", m.getJSONArray("Data")));
            m.put("BlogVoteLog", byBlog(b, "blogVotes", m.getJSONArray("Data")));
            return m;
        });
    }

    /** The sites (with community and merchant) of the request's city that pass its filters and the test. */
    static JSONArray sites(Backend b, Backend.Req req, Predicate<JSONObject> test) {
        JSONObject budget = budgetRange(b, req.get("budget"));
        JSONArray out = new JSONArray();
        for (Object o : b.table("sites")) {
            JSONObject s = withCommunity(b, (JSONObject) o);
            double amount = s.getDoubleValue("ContractAmount");
            if ((req.get("city").isEmpty() || req.get("city").replace("市", "").equals(s.getString("City")))
                    && (req.get("housetype").isEmpty() || req.get("housetype").equals(s.getString("HouseType")))
                    && (req.get("style").isEmpty() || req.get("style").equals(s.getString("Style")))
                    && (budget == null || amount >= budget.getDoubleValue("min") && amount < budget.getDoubleValue("max"))
                    && test.test(s)) {
                out.add(s);
            }
        }
        return out;
    }

    static JSONObject withCommunity(Backend b, JSONObject s) {
        JSONObject out = new JSONObject(true);
        out.putAll(s);
        JSONObject c = b.find("communities", "CommunityID", s.get("CommunityID"));
        out.putAll(c);
        out.put("Address", c.getString("CommunityAddress"));
        JSONObject merchant = b.find("merchants", "MerchantID", s.get("MerchantID"));
        out.put("MerchantName", merchant == null ? "" : merchant.getString("MerchantName"));
        out.put("IsShowOwnerApp", 1);
        return out;
    }

    static JSONObject site(JSONObject s, String... keys) {
        JSONObject row = new JSONObject(true);
        for (String k : keys) {
            row.put(k, s.get(k));
        }
        row.put("ProjectID", s.getString("ProjectID"));
        return row;
    }

    static JSONObject page(JSONArray rows, int pageIndex, String key) {
        JSONObject m = new JSONObject();
        m.put("RecordCount", rows.size());
        m.put(key, Backend.page(rows, pageIndex, PAGE));
        return m;
    }

    /** The budget key's range in 万, from its label ("10~50万"); key "0" (待定) is an amount of 0. */
    static JSONObject budgetRange(Backend b, String key) {
        if (key.isEmpty()) {
            return null;
        }
        String label = b.db.getJSONObject("siteWhere").getJSONObject("BudgetDic").getString(key);
        JSONObject r = new JSONObject();
        if (label == null || !label.contains("~")) {
            r.put("min", 0);
            r.put("max", 0.0001);
        } else {
            String[] ends = label.replace("万", "").split("~");
            r.put("min", Double.parseDouble(ends[0]));
            r.put("max", Double.parseDouble(ends[1]));
        }
        return r;
    }

    /** A distance key of the dictionary ("5公里内") or plain metres ("5000"), in metres; 0 for none. */
    static double distance(Backend b, String value) {
        String label = b.db.getJSONObject("siteWhere").getJSONObject("DistanceDic").getString(value);
        if (label != null) {
            double n = Double.parseDouble(label.replaceAll("[^0-9.]", ""));
            return label.contains("公里") ? n * 1000 : n;
        }
        return value.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(value) : 0;
    }

    static double metersBetween(double lon1, double lat1, double lon2, double lat2) {
        double r = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lon2 - lon1) * r / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static boolean votedBy(Backend b, String blogId, String userId) {
        for (Object o : b.table("blogVotes")) {
            JSONObject v = (JSONObject) o;
            if (blogId.equals(v.getString("BlogID")) && userId.equals(v.getString("SubscriberID"))) {
                return true;
            }
        }
        return false;
    }

    static JSONArray byBlog(Backend b, String table, JSONArray blogs) {
        JSONArray out = new JSONArray();
        for (Object o : b.table(table)) {
            for (Object blog : blogs) {
                if (((JSONObject) o).getString("BlogID").equals(((JSONObject) blog).getString("BlogID"))) {
                    out.add(o);
                }
            }
        }
        return out;
    }
}
