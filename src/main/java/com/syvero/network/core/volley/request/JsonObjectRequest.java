/*
 * Sends an optional JSON object as a UTF-8 body and parses the reply body into a JSONObject. The
 * reply is decoded with the charset named in the response Content-Type, and cache metadata is
 * attached from the response headers. Parse failures become error responses rather than
 * exceptions, and on delivery the listener receives the parsed object.
 */
package com.syvero.network.core.volley.request;

import com.syvero.network.core.volley.NetworkResponse;
import com.syvero.network.core.volley.ParseError;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.Response.ErrorListener;
import com.syvero.network.core.volley.Response.Listener;
import com.syvero.network.core.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * A request for retrieving a {@link JSONObject} response body at a given URL, allowing for an
 * optional {@link JSONObject} to be passed in as part of the request body.
 */
public class JsonObjectRequest extends Request<JSONObject> {
    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    private final Listener<JSONObject> mListener;
    private final String mRequestBody;

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Listener<JSONObject> listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        // Serialized once at construction; a null object leaves the request without a body.
        mRequestBody = (jsonRequest == null) ? null : jsonRequest.toString();
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // A null listener simply drops the parsed result.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response Content-Type and defaults to UTF-8; an unknown
            // charset name raises UnsupportedEncodingException, returned below as a ParseError.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The cache entry is null when the headers forbid caching, and RequestQueue then
            // stores nothing.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    /**
     * Both post-body getters delegate, so they always report the same type and bytes as
     * getBodyContentType and getBody.
     */
    @Override
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    public byte[] getPostBody() {
        return getBody();
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body gives null, which HttpClientStack and HurlStack send as no body and
            // OkHttpStack sends as zero bytes.
            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }
}
