/* Stand-in for ShareSDK (not served by any registry): hands out the platforms by name. */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null && Wechat.NAME.equals(name)) {
            p = new Wechat();
            platforms.put(name, p);
        }
        return p;
    }

    public static void logDemoEvent(int event, Platform platform) {
    }
}
