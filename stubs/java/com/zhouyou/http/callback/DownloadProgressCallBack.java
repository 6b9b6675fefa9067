// Replacement for the app's fork of RxEasyHttp (com.zhouyou.http), which no registry serves: the
// callback shape of a download (progress, then the saved path).
package com.zhouyou.http.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {
    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onCompleted() {
    }

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);
}
