package com.dalvilia.owner.config;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.dalvilia.owner.BuildConfig;
import com.dalvilia.owner.beans.Account;
import com.dalvilia.owner.beans.ProjectList;
import com.dalvilia.owner.utils.T;

/**
 * Session and server state shared by the whole app: plain static fields (the Kotlin code reads
 * them as properties). Login fills the session fields; the server-address dialog changes the URLs.
 */
public class AppDataConfig {

    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String QQ_LOGIN_APP_ID = "YOUR_QQ_LOGIN_APP_ID";

    public static String URL_ROOT = BuildConfig.URL_ROOT;
    /**
     * Starts at the same root as URL_ROOT, but as its own field it can be pointed elsewhere
     * independently.
     */
    public static String IMG_URL_ROOT = BuildConfig.URL_ROOT;
    /**
     * Built once when the class loads. Setting URL_ROOT later does not change URL, which has to be
     * set as well.
     */
    public static String URL = URL_ROOT + BuildConfig.URL_ROOT_PATH;
    public static String URL_API = BuildConfig.API_ADDRESS;
    public static String URL_MP_API = BuildConfig.API_MP_ADDRESS;
    public static String URL_CAM_TURN = "http://cam.videohost.example:7001/";

    public static String TOKEN = "";
    public static String ACCESS_TOKEN = "";
    public static String ALIAS = "";
    /**
     * null until login assigns it.
     */
    public static Account ACCOUNT;
    public static boolean isLogin;
    public static boolean isFirst;

    public static int MERCHANT_ID;
    /**
     * Starts as an empty bean, not null, so it can be read before any project is chosen.
     */
    public static ProjectList.MessageBean.ProjectListBean currentProject = new ProjectList.MessageBean.ProjectListBean();

    public static String CITY = "";
    /** [0] home page, [1] cases, [2] sites/merchants: set when the city changes, cleared once reloaded. */
    public static boolean[] CITY_CHANGED = new boolean[3];
    public static AMapLocation location;

    public static void showNetErr(Context context) {
        T.showShort("网络不佳,请检查网络后重试");
    }
}
