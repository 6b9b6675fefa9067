package com.dalvilia.owner;

public final class BuildConfig {
    public static final String API_ADDRESS = "https://api.asst.service.example";
    public static final String API_ADDRESS_R = "https://api.asst.service.example";
    public static final String API_ADDRESS_T = "https://tapi.asst.service.example";
    public static final String API_MP_ADDRESS = "https://api.mp.wx.service.example";
    public static final String APPLICATION_ID = "com.dalvilia.owner";
    public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String FLAVOR = "releases";
    public static final int LAST_VER = 113;
    public static final String SERVER_VERSION = "4.0";
    public static final String URL_ROOT = "http://v4.service.example";
    public static final String URL_ROOT_PATH = "/plugins/5010/mt/P5010ZxbOwnerCafs.aspx";
    public static final String URL_ROOT_R = "http://v4.service.example";
    public static final String URL_ROOT_T = "http://tv4.service.example";
    public static final int VERSION_CODE = 4210;
    public static final String VERSION_NAME = "4.2.1_19-9-2";
    public static final String VER_DOC = "1.2(5)";
}
