// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: the global settings
// (retries, read timeout, parameters added to every request, hostname verifier) given to NoHttp.initialize.
package com.yanzhenjie.nohttp;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

/**
 * Only retry, read timeout, common parameters and hostname verifier are kept; NoHttp's builder
 * also sets connect timeout, common headers and cookie and cache stores.
 */
public final class InitializationConfig {
    final Context context;
    final int retry;
    final int readTimeout;
    final Map<String, String> params;
    final HostnameVerifier hostnameVerifier;

    private InitializationConfig(Builder b) {
        context = b.context;
        retry = b.retry;
        readTimeout = b.readTimeout;
        params = b.params;
        hostnameVerifier = b.hostnameVerifier;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private int retry;
        private int readTimeout = 10000;
        private final Map<String, String> params = new LinkedHashMap<>();
        private HostnameVerifier hostnameVerifier;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder retry(int count) {
            retry = count;
            return this;
        }

        public Builder readTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            hostnameVerifier = verifier;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
