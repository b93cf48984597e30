/*
 * Checks that XInterceptor lets an IRequestHandler rewrite each outgoing request and replace the
 * response before the caller sees it. The call helper builds a new OkHttpClient around the given
 * handler, requests the token-check path on the server and returns the body text. The test
 * compares three calls. The first has no handler. The second has a handler that adds a freshly
 * issued token as a header. The third uses the same handler after its shared local array holds a
 * body to return instead.
 */
package com.syvero.base.network.interceptor;

import com.syvero.base.network.common.interfaces.IRequestHandler;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import standin.StandInServer;
import standin.StartPaths;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XInterceptorTest {

    /**
     * A new client for each call means each call sees only the handler passed in.
     * try-with-resources closes the response after its body has been read into a string.
     */
    private static String call(IRequestHandler handler) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new XInterceptor(handler)).build();
        Request request = new Request.Builder().url(StandInServer.ADDRESS + "/user/checkToken").build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void theHandlerRewritesTheRequestAndMayAnswerInsteadOfTheServer() throws IOException {
        StandInServer server = Harness.startServer();
        final String token = StartPaths.issueToken(server, "13800138000");
        // A one-slot array lets the anonymous handler read a value the test changes later. While
        // the slot holds null, onAfterRequest returns null.
        final String[] local = {null};
        IRequestHandler handler = new IRequestHandler() {
            @Override
            public Request onBeforeRequest(Request request, Interceptor.Chain chain) {
                return request.newBuilder().header("X-Toon-User-Token", token).build();
            }

            @Override
            public Response onAfterRequest(Response response, Interceptor.Chain chain) {
                return local[0] == null ? null : response.newBuilder()
                        .body(ResponseBody.create(MediaType.parse("application/json"), local[0])).build();
            }
        };

        // With no handler no token header is sent, so the body is expected to carry the
        // invalid-token code.
        assertTrue(call(null).contains("\"code\":" + StartPaths.TOKEN_INVALID));
        assertTrue(call(handler).contains("\"code\":0"));
        // From here on, onAfterRequest builds a response with this JSON body, and its message is
        // expected to reach the caller.
        local[0] = "{\"meta\":{\"code\":0,\"message\":\"cached\"}}";
        assertTrue(call(handler).contains("cached"));
    }
}
