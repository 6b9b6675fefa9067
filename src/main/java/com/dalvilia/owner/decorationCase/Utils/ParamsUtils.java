/*
 * Builds the parameter maps sent with requests, one static method per request. Each map's "action"
 * is the name of the method that built it, read from the stack of a new Throwable. Every method
 * except getCaseWhere also adds the shared token from AppDataConfig. Numbers go in as decimal
 * strings, so each value is a String, or a null value when a caller passes null, which HashMap
 * accepts.
 */
package com.dalvilia.owner.decorationCase.Utils;

import com.dalvilia.owner.config.AppDataConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds request parameter maps.
 */
public class ParamsUtils {

    public static Map<String, Object> getCaseWhere() {
        Map<String, Object> params = new HashMap<>();
        // Frame 0 of a new Throwable's stack is the method that creates it, so this puts
        // "getCaseWhere". Renaming the method changes the action that is sent.
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        return params;
    }

    public static Map<String, Object> getSanDPagesList(int Pageindex, String Housetype, String Style, String City) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("token", AppDataConfig.TOKEN);
        // The page number is sent as text, so 3 becomes "3". No range check is made.
        params.put("Pageindex", String.valueOf(Pageindex));
        params.put("Housetype", Housetype);
        params.put("Style", Style);
        params.put("City", City);
        return params;
    }

    /**
     * The order of the puts does not matter because HashMap keeps no order.
     */
    public static Map<String, Object> getCasePagesList(int Pageindex, String Housetype, String Style, String Area, String City, int CaseType) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppDataConfig.TOKEN);
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("Pageindex", String.valueOf(Pageindex));
        params.put("Housetype", Housetype);
        params.put("Style", Style);
        params.put("Area", Area);
        params.put("City", City);
        params.put("CaseType", String.valueOf(CaseType));
        return params;
    }

    public static Map<String, Object> getCasePicturePagesList(int pageIndex, int spaceId, int localId, int ColorId,
                                                              String style, String city) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppDataConfig.TOKEN);
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("Pageindex", String.valueOf(pageIndex));
        params.put("spaceID", String.valueOf(spaceId));
        params.put("LocalID", String.valueOf(localId));
        params.put("ColorID", String.valueOf(ColorId));
        params.put("Style", style);
        params.put("City", city);
        return params;
    }

    public static Map<String, Object> getCaseInfo(int CaseID, int userID) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppDataConfig.TOKEN);
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("CaseID", String.valueOf(CaseID));
        params.put("userID", String.valueOf(userID));
        return params;
    }

    /**
     * Only the case id goes with the action and token here. Unlike getCaseInfo, no user id is
     * sent.
     */
    public static Map<String, Object> collectionCase(int caseID) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", new Throwable().getStackTrace()[0].getMethodName());
        params.put("CaseID", String.valueOf(caseID));
        params.put("token", AppDataConfig.TOKEN);
        return params;
    }
}
