/*
 * Reports whether a given map app's package is installed by asking the application's package
 * manager for its info; a not-found error means it is absent.
 */
package com.dalvilia.owner.utils;

import android.content.pm.PackageManager;

import com.dalvilia.owner.app.CrashApplication;

/**
 * Which map app can take a navigation request.
 */
public class LocationUtils {

    public static boolean haveGaoDeMap() {
        return isInstalled("com.autonavi.minimap");
    }

    public static boolean haveBaiduMap() {
        return isInstalled("com.baidu.BaiduMap");
    }

    private static boolean isInstalled(String pkg) {
        try {
            // Flag 0 asks for no extra detail, since only existence matters.
            CrashApplication.getInstance().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
