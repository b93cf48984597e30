/*
 * Carries a request failure, with the network response for HTTP-level errors and the time the
 * attempt took, which RequestQueue sets just before the error is logged and delivered.
 */
package com.syvero.network.core.volley;

/**
 * Exception style class encapsulating Volley errors
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;
    private long networkTimeMs;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }
}
