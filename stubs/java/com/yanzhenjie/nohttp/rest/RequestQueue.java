// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: runs requests on a
// pool of worker threads and posts the listener calls to the main thread. A cancelled request gets
// no further calls.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ExecutorService pool;
    private final Set<Request<?>> requests = Collections.newSetFromMap(new ConcurrentHashMap<Request<?>, Boolean>());

    public RequestQueue(int threadPoolSize) {
        pool = Executors.newFixedThreadPool(threadPoolSize, r -> {
            Thread t = new Thread(r, "NoHttp");
            t.setDaemon(true);
            return t;
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        requests.add(request);
        MAIN.post(() -> {
            if (!request.isCanceled()) listener.onStart(what);
        });
        pool.execute(() -> {
            final Response<T> response = SyncRequestExecutor.INSTANCE.execute(request);
            MAIN.post(() -> {
                requests.remove(request);
                if (request.isCanceled()) return;
                if (response.isSucceed()) listener.onSucceed(what, response);
                else listener.onFailed(what, response);
                listener.onFinish(what);
            });
        });
    }

    public void cancelAll() {
        for (Request<?> r : requests) r.cancel();
        requests.clear();
    }
}
