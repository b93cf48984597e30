/*
 * Runs a request over an HttpStack and turns the reply into a NetworkResponse holding status, body
 * bytes, case-insensitive headers and elapsed time. Any status outside 200–299 is thrown as an
 * IOException inside the loop, so one catch block handles it together with transport failures. A
 * socket timeout, 401 or 403 asks the request's retry policy for another pass around the loop, and
 * the policy ends the loop by throwing. Other failures become a VolleyError that carries the
 * response when one was received.
 */
package com.syvero.network.core.volley.toolbox;

import android.os.SystemClock;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.DefaultRetryPolicy;
import com.syvero.network.core.volley.Network;
import com.syvero.network.core.volley.NetworkResponse;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.VolleyError;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

/**
 * A network performing Volley requests over an {@link HttpStack}.
 */
public class BasicNetwork implements Network {
    protected final HttpStack mHttpStack;

    public BasicNetwork(HttpStack httpStack) {
        mHttpStack = httpStack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Taken once before the loop, so the reported time spans every retry.
        long requestStart = SystemClock.elapsedRealtime();
        while (true) {
            HttpResponse httpResponse = null;
            byte[] responseContents = null;
            Map<String, String> responseHeaders = Collections.emptyMap();
            try {
                // No extra headers are added here; the stack sends only the request's own.
                httpResponse = mHttpStack.performRequest(request, Collections.<String, String>emptyMap());
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                responseHeaders = convertHeaders(httpResponse.getAllHeaders());
                // Only a successful download hands the raw response to the request; a failed
                // download still has its body read as bytes for the error.
                if (request.getIsDownloadRequest() && statusCode >= 200 && statusCode <= 299) {
                    // A download writes its body itself.
                    request.handleResponse(httpResponse);
                    responseContents = new byte[0];
                } else if (httpResponse.getEntity() != null) {
                    responseContents = entityToBytes(httpResponse.getEntity());
                } else {
                    responseContents = new byte[0];
                }
                // Checked after the body is read, so the error response built below can carry it.
                if (statusCode < 200 || statusCode > 299) {
                    throw new IOException("HTTP " + statusCode);
                }
                return new NetworkResponse(statusCode, responseContents, responseHeaders,
                        SystemClock.elapsedRealtime() - requestStart);
            } catch (SocketTimeoutException e) {
                attemptRetryOnException(request, new VolleyError(e));
            } catch (IOException e) {
                // Null means the stack failed before any response arrived, so there is no status
                // to report.
                if (httpResponse == null) {
                    throw new VolleyError(e);
                }
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                NetworkResponse networkResponse = new NetworkResponse(statusCode, responseContents,
                        responseHeaders, SystemClock.elapsedRealtime() - requestStart);
                // Only authentication failures are retried; any other HTTP error ends the call at
                // once.
                if (statusCode == 401 || statusCode == 403) {
                    attemptRetryOnException(request, new AuthFailureError(networkResponse));
                } else {
                    throw new VolleyError(networkResponse);
                }
            }
        }
    }

    /** Throws the error when the retry policy has no attempt left. */
    private static void attemptRetryOnException(Request<?> request, VolleyError exception) throws VolleyError {
        DefaultRetryPolicy retryPolicy = request.getRetryPolicy();
        // If retry returns normally, another attempt is allowed and performRequest loops again.
        retryPolicy.retry(exception);
    }

    private static byte[] entityToBytes(HttpEntity entity) throws IOException {
        InputStream in = entity.getContent();
        if (in == null) {
            return new byte[0];
        }
        try {
            Header encoding = entity.getContentEncoding();
            // Compared ignoring case, so a Content-Encoding of GZIP is also unpacked.
            if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Reads in 4096-byte chunks until end of stream; the finally block closes the stream
            // whether or not reading succeeds.
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    private static Map<String, String> convertHeaders(Header[] headers) {
        // Case-insensitive keys let later lookups such as Cache-Control match however the server
        // spelled them; when a name repeats, the last value wins.
        Map<String, String> result = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : headers) {
            result.put(header.getName(), header.getValue());
        }
        return result;
    }
}
