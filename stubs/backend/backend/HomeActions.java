/*
 * Stand-in server, area A2: the home page of a city (banners, offers, featured sites, cases,
 * companies), the company list and details, the offers list and its view counter.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

class HomeActions {
    static final int PAGE_SIZE = 10;

    static void register(Backend b) {
        b.actions.put("getIndexInfo", req -> {
            visitor(b, req);
            String city = req.get("city");
            JSONObject m = new JSONObject();
            m.put("BannerData", inCity(b, "homeBanners", city));
            m.put("PreferentialActivitiesData", offers(b, city));
            m.put("ProjectData", inCity(b, "featuredSites", city));
            m.put("CaseData", inCity(b, "homeCases", city));
            JSONArray merchants = new JSONArray();
            for (Object o : inCity(b, "companies", city)) {
                merchants.add(company(b, (JSONObject) o));
            }
            m.put("MerchantData", merchants);
            return m;
        });
        b.actions.put("getMerchantPageList", req -> {
            b.session(req);
            String name = req.get("merchantName").trim();
            JSONArray found = new JSONArray();
            for (Object o : b.table("companies")) {
                JSONObject c = company(b, (JSONObject) o);
                if (c.getString("MerchantName").contains(name)) {
                    found.add(c);
                }
            }
            JSONObject m = new JSONObject();
            m.put("RecordCount", found.size());
            m.put("Data", Backend.page(found, req.getInt("pageIndex"), PAGE_SIZE));
            return m;
        });
        b.actions.put("getMerchantEntity", req -> {
            b.session(req);
            JSONObject c = b.find("companies", "MerchantID", req.getInt("merchantID"));
            if (c == null) {
                throw new Backend.Refusal("该装修公司不存在");
            }
            JSONArray m = new JSONArray();
            m.add(company(b, c));
            return m;
        });
        b.actions.put("getPreferentialActivitiesList", req -> {
            b.session(req);
            JSONArray all = offers(b, req.get("city"));
            int size = req.getInt("pageSize") > 0 ? req.getInt("pageSize") : PAGE_SIZE;
            return Backend.page(all, req.getInt("pageIndex"), size);
        });
        b.actions.put("addPreferentialActivitiesPVCount", req -> {
            JSONObject offer = b.find("offers", "ActivitieID", req.getInt("activitieID"));
            if (offer == null) {
                throw new Backend.Refusal("活动不存在");
            }
            offer.put("PVCount", offer.getIntValue("PVCount") + 1);
            return offer.getIntValue("PVCount");
        });
    }

    /** The home page is open to a start that has no session yet; a token given must be a live one. */
    private static void visitor(Backend b, Backend.Req req) {
        if (!req.get("token").isEmpty()) {
            b.session(req);
        }
    }

    /** The rows of a table for a city, in their OrderIndex order where they have one. */
    private static JSONArray inCity(Backend b, String table, String city) {
        JSONArray out = new JSONArray();
        for (Object o : b.table(table)) {
            if (city.equals(((JSONObject) o).getString("City"))) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingInt(o -> ((JSONObject) o).getIntValue("OrderIndex")));
        return out;
    }

    /** The running offers (Status 1) of a city. */
    private static JSONArray offers(Backend b, String city) {
        JSONArray out = new JSONArray();
        for (Object o : inCity(b, "offers", city)) {
            if (((JSONObject) o).getIntValue("Status") == 1) {
                out.add(o);
            }
        }
        return out;
    }

    /** A company's details with its name, taken from the merchants table where it is one. */
    private static JSONObject company(Backend b, JSONObject row) {
        JSONObject c = new JSONObject(new java.util.LinkedHashMap<>(row));
        JSONObject merchant = b.find("merchants", "MerchantID", row.get("MerchantID"));
        if (merchant != null) {
            c.put("MerchantName", merchant.getString("MerchantName"));
        }
        return c;
    }
}
