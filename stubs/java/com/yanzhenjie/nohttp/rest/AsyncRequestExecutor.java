// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: runs a request
// off the main thread without a queue of the caller's, with listener calls on the main thread.
package com.yanzhenjie.nohttp.rest;

public enum AsyncRequestExecutor {
    INSTANCE;

    private final RequestQueue queue = new RequestQueue(5);

    public <T> void execute(int what, Request<T> request, OnResponseListener<T> listener) {
        queue.add(what, request, listener);
    }
}
