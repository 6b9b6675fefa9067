/*
 * Turns the library's separate download events into one onDownload call. The last progress,
 * completion flag, error and saved path are kept in fields. Each event reports the values
 * collected so far, e.g. an error after 40 percent still reports 40.
 */
package com.dalvilia.owner.http;

import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

public abstract class SimpleDownloadCallBack<T> extends DownloadProgressCallBack<T> {

    private boolean done;
    private int percent;
    private ApiException exception;
    private String path;

    @Override
    public void onStart() {
    }

    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        this.done = done;
        // Multiplying before dividing keeps precision: 512 bytes of 2048 gives 51200/2048 = 25.
        // Doing the math in long keeps the product from overflowing.
        percent = (int) (bytesRead * 100 / contentLength);
        // Every progress update is reported as a success.
        onDownload(true, exception, done, percent, path);
    }

    @Override
    public void onComplete(String path) {
        // Stored before the call so that this report and any later error carry the path.
        this.path = path;
        onDownload(true, exception, done, percent, path);
    }

    @Override
    public void onError(ApiException e) {
        this.exception = e;
        // Reports failure with the last known done, percent and path values.
        onDownload(false, exception, done, percent, path);
    }

    public abstract void onDownload(boolean isSuccess, ApiException e, boolean done, int percent, String path);
}
