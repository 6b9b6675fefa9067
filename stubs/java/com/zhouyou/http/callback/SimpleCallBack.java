// Replacement for the app's fork of RxEasyHttp (com.zhouyou.http), which no registry serves: a
// callback needing only onError and onSuccess.
package com.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
