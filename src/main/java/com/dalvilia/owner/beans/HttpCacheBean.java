package com.dalvilia.owner.beans;

import org.litepal.crud.DataSupport;

/**
 * A server answer kept in the database under its action, fresh for validTime ms after time.
 */
public class HttpCacheBean extends DataSupport {
    /**
     * 30 minutes = 30 × 60 × 1000 = 1,800,000 ms.
     */
    private static final long VALID_TIME = 30 * 60 * 1000L;

    private String action;
    private String data;
    private long time;
    /**
     * There is no setter, so every bean built here gets the same 30-minute period.
     */
    private long validTime = VALID_TIME;
    /** Set by the screen when the answer must be fetched again. */
    public boolean needUpdate;

    public HttpCacheBean() {
    }

    public HttpCacheBean(String action, String data) {
        this.action = action;
        this.data = data;
        // Freshness counts from now; setTime can restart it.
        this.time = System.currentTimeMillis();
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getValidTime() {
        return validTime;
    }
}
