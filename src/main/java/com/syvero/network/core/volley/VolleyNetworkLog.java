package com.syvero.network.core.volley;

/**
 * Told of every finished request on the dispatcher thread, before delivery.
 */
public interface VolleyNetworkLog {
    void LogSucceed(Request<?> request, Response<?> response);

    void LogError(Request<?> request, VolleyError error);
}
