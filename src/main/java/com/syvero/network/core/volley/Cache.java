package com.syvero.network.core.volley;

import java.util.Collections;
import java.util.Map;

/**
 * An interface for a cache keyed by a String with a byte array as data.
 */
public interface Cache {
    Entry get(String key);

    void put(String key, Entry entry);

    /** Performs any potentially long-running actions needed to initialize the cache. */
    void initialize();

    /**
     * Invalidates an entry in the cache.
     * @param fullExpire True to fully expire the entry, false to soft expire
     */
    void invalidate(String key, boolean fullExpire);

    void remove(String key);

    void clear();

    /** Data and metadata for an entry returned by the cache. */
    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        /** TTL for this record. */
        public long ttl;
        /** Soft TTL for this record. */
        public long softTtl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }
    }
}
