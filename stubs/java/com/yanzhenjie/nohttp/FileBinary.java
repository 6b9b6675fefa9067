// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a file sent as a
// multipart part, reporting its upload progress on the main thread.
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class FileBinary implements Binary {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final File file;
    private int what;
    private OnUploadListener listener;

    public FileBinary(File file) {
        this.file = file;
    }

    public void setUploadListener(int what, OnUploadListener listener) {
        this.what = what;
        this.listener = listener;
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public String getMimeType() {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public long getLength() {
        return file.length();
    }

    @Override
    public void onWriteBinary(OutputStream out) throws IOException {
        post(0, 0, null);
        long total = getLength(), done = 0;
        int last = 0;
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (progress != last) post(1, last = progress, null);
            }
        } catch (IOException e) {
            post(3, 0, e);
            throw e;
        }
        post(2, 100, null);
    }

    private void post(final int kind, final int progress, final Exception e) {
        final OnUploadListener l = listener;
        if (l == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Unlike NoHttp's binaries, which can be cancelled and then report onCancel, this
                // stub has no cancel, and onCancel is never called; a failed write arrives as
                // onError.
                if (kind == 0) l.onStart(what);
                else if (kind == 1) l.onProgress(what, progress);
                else if (kind == 2) l.onFinish(what);
                else l.onError(what, e);
            }
        });
    }
}
