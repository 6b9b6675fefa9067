// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: upload progress of
// one Binary, called on the main thread.
package com.yanzhenjie.nohttp;

public interface OnUploadListener {
    void onStart(int what);

    void onCancel(int what);

    void onProgress(int what, int progress);

    void onFinish(int what);

    void onError(int what, Exception exception);
}
