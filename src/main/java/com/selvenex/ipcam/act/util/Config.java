/*
 * Keeps process-wide server address, port and login strings in public static fields with plain
 * getters and setters, next to fixed names for an update package and its version file. It also
 * reads a version code and version name from the package manager, and the app label from
 * resources. Every caller in the process shares the static fields, so a value set in one place is
 * what every later getter returns.
 */
package com.selvenex.ipcam.act.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dalvilia.owner.R;

/**
 * 配置类
 */

public class Config {

    private static final String TAG = "Config";

    /**
     * Not final and empty until some caller assigns it.
     */
    public static String UPDATE_SERVER = "";
    public static final String UPDATE_APKNAME = "tianyikandian.apk";
    public static final String UPDATE_VERJSON = "ver.json";
    public static final String UPDATE_SAVENAME = "tianyikandian.apk";

    public static String serverIp = "";
    public static String userName = "";
    public static String userPwd = "";
    /**
     * Has no initial value, so getPort returns null until setPort is called.
     */
    public static String port;

    public static String getPort() {
        return port;
    }

    public static void setPort(String port) {
        Config.port = port;
    }

    public static String getServerIp() {
        return serverIp;
    }

    public static void setServerIp(String serverIp) {
        Config.serverIp = serverIp;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        Config.userName = userName;
    }

    public static String getUserPwd() {
        return userPwd;
    }

    public static void setUserPwd(String userPwd) {
        Config.userPwd = userPwd;
    }

    /**
     * 获取软件版本号
     */
    public static int getVerCode(Context context) {
        // Returns -1 when the package "com.selvenex.ipcam.act" is not installed, so callers can
        // tell that case from a real version code.
        int verCode = -1;
        try {
            // Looks up the hard-coded package name rather than context.getPackageName(), so the
            // result belongs to that package whichever app the context comes from.
            verCode = context.getPackageManager().getPackageInfo(
                    "com.selvenex.ipcam.act", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return verCode;
    }

    /**
     * 获取软件版本名称
     */
    public static String getVerName(Context context) {
        // Stays empty when the package is missing; PackageInfo.versionName can itself be null when
        // the manifest sets none.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    "com.selvenex.ipcam.act", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return verName;
    }

    /**
     * 获取程序名称
     */
    public static String getAppName(Context context) {
        // Despite the variable name, this is the app label from this module's R.string.app_name.
        String verName = context.getResources()
                .getText(R.string.app_name).toString();
        return verName;
    }
}
