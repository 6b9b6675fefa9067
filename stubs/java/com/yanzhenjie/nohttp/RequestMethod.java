// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: HTTP methods.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST, PUT, DELETE;

    public boolean allowRequestBody() {
        return this != GET;
    }
}
