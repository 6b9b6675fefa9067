// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: runs downloads on
// worker threads (over OkHttp), writes them to the request's folder under its file name (or the
// last segment of the URL) and reports on the main thread.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

public class DownloadQueue {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ExecutorService pool;

    public DownloadQueue(int threadPoolSize) {
        pool = Executors.newFixedThreadPool(threadPoolSize, r -> {
            Thread t = new Thread(r, "NoHttp-download");
            t.setDaemon(true);
            return t;
        });
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        pool.execute(() -> download(what, request, listener));
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener) {
        File file = null;
        try (okhttp3.Response response = request.connect()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
            ResponseBody body = response.body();
            final long total = body.contentLength();
            File dir = new File(request.folder);
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            String name = request.fileName;
            if (name == null || name.isEmpty()) {
                HttpUrl url = response.request().url();
                name = url.pathSegments().get(url.pathSize() - 1);
            }
            file = new File(dir, name);
            final Headers headers = new Headers(response.headers());
            // This always reports a fresh download (isResume false, rangeSize 0), because isRange
            // is ignored and no Range header is sent; NoHttp resumes a partial file when isRange
            // is set.
            MAIN.post(() -> listener.onStart(what, false, 0, headers, total));
            long done = 0, start = System.currentTimeMillis();
            int last = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (request.isCanceled()) throw new IOException("Canceled");
                    out.write(buf, 0, n);
                    done += n;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != last) {
                        last = progress;
                        final long count = done, speed = done * 1000 / Math.max(1, System.currentTimeMillis() - start);
                        MAIN.post(() -> listener.onProgress(what, progress, count, speed));
                    }
                }
            }
            final String path = file.getAbsolutePath();
            MAIN.post(() -> listener.onFinish(what, path));
        } catch (final IOException e) {
            if (file != null && (request.deleteOnError || request.isCanceled())) file.delete();
            if (request.isCanceled()) MAIN.post(() -> listener.onCancel(what));
            else MAIN.post(() -> listener.onDownloadError(what, e));
        }
    }
}
