/*
 * Builds an Apache HttpClient request from a Request and executes it on the given client,
 * returning the raw response for BasicNetwork to read.
 */
package com.syvero.network.core.volley.toolbox;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.Request;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;

import java.io.IOException;
import java.util.Map;

/**
 * An HttpStack that performs requests using an {@link HttpClient}.
 */
public class HttpClientStack implements HttpStack {
    protected final HttpClient mClient;

    public HttpClientStack(HttpClient client) {
        mClient = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        HttpUriRequest httpRequest;
        // Only POST gets a body; any other method value is sent as a GET.
        if (request.getMethod() == Request.Method.POST) {
            HttpPost postRequest = new HttpPost(request.getUrl());
            // The Content-Type header is added even when there is no body.
            postRequest.addHeader("Content-Type", request.getBodyContentType());
            byte[] body = request.getBody();
            if (body != null) {
                postRequest.setEntity(new ByteArrayEntity(body));
            }
            httpRequest = postRequest;
        } else {
            httpRequest = new HttpGet(request.getUrl());
        }
        // setHeader replaces a header of the same name, so additional headers override the
        // request's own, and either can override the Content-Type set above.
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            httpRequest.setHeader(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            httpRequest.setHeader(header.getKey(), header.getValue());
        }
        return mClient.execute(httpRequest);
    }
}
