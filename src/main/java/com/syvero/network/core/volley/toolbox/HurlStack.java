/*
 * Performs a request with HttpURLConnection and wraps the status, body stream and headers in an
 * Apache HttpResponse, so BasicNetwork can treat it like the other stacks. The returned entity
 * holds the connection's open stream, and reading it is left to the caller.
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
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An {@link HttpStack} based on {@link HttpURLConnection}.
 */
public class HurlStack implements HttpStack {

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Additional headers are copied over the request's own, so they win on a name clash.
        HashMap<String, String> map = new HashMap<String, String>(request.getHeaders());
        map.putAll(additionalHeaders);
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // One timeout value bounds both connecting and each read.
        connection.setConnectTimeout(request.getTimeoutMs());
        connection.setReadTimeout(request.getTimeoutMs());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        for (Map.Entry<String, String> header : map.entrySet()) {
            // Headers with null values are skipped.
            if (header.getValue() != null) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
        }
        // Only POST writes a body, and only a non-null body also sets Content-Type and enables
        // output; any other method is sent as GET.
        if (request.getMethod() == Request.Method.POST) {
            connection.setRequestMethod("POST");
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.addRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
        } else {
            connection.setRequestMethod("GET");
        }
        int responseCode = connection.getResponseCode();
        // -1 means the reply was not valid HTTP, so there is no status to wrap.
        if (responseCode == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(
                new ProtocolVersion("HTTP", 1, 1), responseCode, connection.getResponseMessage()));
        BasicHttpEntity entity = new BasicHttpEntity();
        InputStream inputStream;
        try {
            // getInputStream throws for error statuses, so the error stream is used instead and
            // BasicNetwork can still read the error body.
            inputStream = connection.getInputStream();
        } catch (IOException ioe) {
            inputStream = connection.getErrorStream();
        }
        entity.setContent(inputStream);
        entity.setContentLength(connection.getContentLength());
        entity.setContentEncoding(connection.getContentEncoding());
        entity.setContentType(connection.getContentType());
        response.setEntity(entity);
        // HttpURLConnection lists the status line under a null key, which is skipped; for a name
        // with several values only the first is kept.
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                response.addHeader(header.getKey(), header.getValue().get(0));
            }
        }
        return response;
    }
}
