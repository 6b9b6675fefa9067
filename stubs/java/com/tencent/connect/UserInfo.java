/*
 * Stand-in for the QQ open SDK's user-info call (not served by any registry; the QQ service cannot be reached
 * here): it answers the listener's error path with the token it was given.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ user info service not reachable", "openid " + token.getOpenId()));
    }
}
