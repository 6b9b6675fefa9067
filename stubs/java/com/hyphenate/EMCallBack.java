/* Stand-in for the Hyphenate IM SDK: the served io.hyphenate:hyphenate-chat cannot load its native library on this host. The callback of login, logout and message sends. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
