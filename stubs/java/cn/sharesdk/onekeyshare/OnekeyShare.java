/*
 * Stand-in for ShareSDK's OnekeyShare (not served by any registry; the share services cannot be reached
 * here): show() keeps what it was given; the last shown share is readable from getLastShared() for tests.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class OnekeyShare {
    private static volatile Map<String, String> lastShared = Collections.emptyMap();
    private final Map<String, String> params = new LinkedHashMap<>();

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", "true");
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    /**
     * This stub only records the parameters; OnekeyShare opens its share dialog here.
     */
    public void show(Context context) {
        lastShared = Collections.unmodifiableMap(new LinkedHashMap<>(params));
    }

    /** What the last show() shared, by key: title, titleUrl, text, imageUrl, url, site, siteUrl. */
    public static Map<String, String> getLastShared() {
        return lastShared;
    }
}
