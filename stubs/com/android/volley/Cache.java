/*
 * The served volley 1.2.1's Cache, written again with what this tree's copy of volley added: the
 * bytes that a cache holds (getTotalSize), 0 for a cache that doesn't tell.
 */
package com.android.volley;

import java.util.List;
import java.util.Map;

public interface Cache {
    Entry get(String key);

    void put(String key, Entry entry);

    void initialize();

    void invalidate(String key, boolean fullExpire);

    void remove(String key);

    void clear();

    default long getTotalSize() {
        return 0;
    }

    /** A cached response: its body, validators, freshness and headers. */
    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        public long ttl;
        public long softTtl;
        /**
         * Starts as null in this stub, unlike volley's Entry, which starts it as an empty map.
         */
        public Map<String, String> responseHeaders;
        public List<Header> allResponseHeaders;

        public boolean isExpired() {
            return isExpired(System.currentTimeMillis());
        }

        boolean isExpired(long currentTimeMillis) {
            return ttl < currentTimeMillis;
        }

        public boolean refreshNeeded() {
            return refreshNeeded(System.currentTimeMillis());
        }

        boolean refreshNeeded(long currentTimeMillis) {
            return softTtl < currentTimeMillis;
        }
    }
}
