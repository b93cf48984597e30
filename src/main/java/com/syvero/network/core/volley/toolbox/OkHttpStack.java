/*
 * Performs a request with OkHttp and wraps the result in an Apache HttpResponse for BasicNetwork.
 * Each call derives a client from the given one, with the request's timeout applied to connect,
 * read and write. It then builds the OkHttp request from the merged headers and the method and
 * executes it synchronously on the calling dispatcher thread.
 */
package com.syvero.network.core.volley.toolbox;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.Request;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An {@link HttpStack} that performs requests with an {@link OkHttpClient}.
 */
public class OkHttpStack implements HttpStack {
    private final OkHttpClient mClient;

    public OkHttpStack(OkHttpClient client) {
        mClient = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // newBuilder shares the base client's connection pool and settings, so per-request
        // timeouts do not need a new pool.
        OkHttpClient client = mClient.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // Additional headers override the request's own on a name clash, and header() also
        // replaces any earlier value for the same name.
        Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // OkHttp requires a body for POST, so a null body is sent as zero bytes; any other method
        // becomes GET.
        if (request.getMethod() == Request.Method.POST) {
            byte[] body = request.getBody();
            builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()),
                    body == null ? new byte[0] : body));
        } else {
            builder.get();
        }
        Response okResponse = client.newCall(builder.build()).execute();

        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(
                new ProtocolVersion("HTTP", 1, 1), okResponse.code(), okResponse.message()));
        ResponseBody body = okResponse.body();
        if (body != null) {
            BasicHttpEntity entity = new BasicHttpEntity();
            // The body stream is handed on unread and left for BasicNetwork to consume.
            entity.setContent(body.byteStream());
            entity.setContentLength(body.contentLength());
            entity.setContentEncoding(okResponse.header("Content-Encoding"));
            if (body.contentType() != null) {
                entity.setContentType(body.contentType().toString());
            }
            response.setEntity(entity);
        }
        // Every header line is copied, so repeated names keep all their values, in order.
        for (int i = 0; i < okResponse.headers().size(); i++) {
            response.addHeader(okResponse.headers().name(i), okResponse.headers().value(i));
        }
        return response;
    }
}
