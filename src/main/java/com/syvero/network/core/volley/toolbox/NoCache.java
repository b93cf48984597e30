/*
 * Satisfies the Cache contract without storing anything: writes, removals, invalidations and
 * clears are ignored, and get always returns null, so every lookup misses.
 */
package com.syvero.network.core.volley.toolbox;

import com.syvero.network.core.volley.Cache;

/**
 * A cache implementation that doesn't actually cache anything.
 */
public class NoCache implements Cache {
    @Override
    public void initialize() {
    }

    @Override
    public void invalidate(String key, boolean fullExpire) {
    }

    @Override
    public Entry get(String key) {
        return null;
    }

    @Override
    public void put(String key, Entry entry) {
    }

    @Override
    public void remove(String key) {

    }

    @Override
    public void clear() {

    }
}
