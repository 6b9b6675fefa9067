package com.dalvilia.owner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.net.CookieHandler;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Map;

/**
 * A WebView that, before each page load, copies the cookies the app's HTTP client holds for
 * that address (the process-wide java.net cookie store) into the WebView's cookie store, so
 * web pages see the same session as the app's requests.
 */
public class NoHttpCookiesSyncWebView extends WebView {

    public NoHttpCookiesSyncWebView(Context context) {
        super(context);
    }

    public NoHttpCookiesSyncWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoHttpCookiesSyncWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void loadUrl(String url) {
        // Cookies are copied before the load starts so that the first request carries them.
        syncCookies(url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        syncCookies(url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    private static void syncCookies(String url) {
        CookieHandler handler = CookieHandler.getDefault();
        // Only a java.net.CookieManager exposes a cookie store. With any other default handler, or
        // none, nothing is copied.
        if (!(handler instanceof java.net.CookieManager) || url == null) return;
        try {
            // A malformed address makes URI.create throw IllegalArgumentException, which skips the
            // copy.
            URI uri = URI.create(url);
            CookieManager webCookies = CookieManager.getInstance();
            webCookies.setAcceptCookie(true);
            for (HttpCookie c : ((java.net.CookieManager) handler).getCookieStore().get(uri)) {
                // Only name, value and path are copied. With no expiry or domain given, the
                // WebView keeps them as session cookies for the url's host.
                webCookies.setCookie(url, c.getName() + "=" + c.getValue()
                        + (c.getPath() == null ? "" : "; path=" + c.getPath()));
            }
            // Writes the WebView's cookies to storage now rather than later.
            webCookies.flush();
        } catch (IllegalArgumentException ignored) {
            // not an absolute address: nothing to copy
        }
    }
}
