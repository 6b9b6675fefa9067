/*
 * Stand-in for ShareSDK (not served by any registry): the account a platform stored on authorisation
 * (none here: no authorisation completes), a plain key/value map.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserId() {
        return get("userID");
    }

    public String getToken() {
        return get("token");
    }

    public boolean isValid() {
        return getToken() != null && !getToken().isEmpty();
    }

    public void removeAccount() {
        values.clear();
    }
}
