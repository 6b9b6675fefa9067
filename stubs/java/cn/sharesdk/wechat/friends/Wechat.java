/* Stand-in for ShareSDK's WeChat platform (not served by any registry): its client is the WeChat app. */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    /** Raised when the WeChat app is not installed; callers look at its simple name. */
    public static class WechatClientNotExistException extends Exception {
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.tencent.mm";
    }

    @Override
    protected Throwable clientMissing() {
        return new WechatClientNotExistException();
    }
}
