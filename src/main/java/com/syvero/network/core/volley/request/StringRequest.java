package com.syvero.network.core.volley.request;

import com.syvero.network.core.volley.Response.ErrorListener;
import com.syvero.network.core.volley.Response.Listener;

/**
 * The toolbox string request, under the name the request classes import.
 */
public class StringRequest extends com.syvero.network.core.volley.toolbox.StringRequest {

    public StringRequest(int method, String url, Listener<String> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
