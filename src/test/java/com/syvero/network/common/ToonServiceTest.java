/*
 * Runs the request layer's Rx wrapper and proxy against the server that Harness starts before each
 * test. The tests cover envelope parsing, HTTP status errors, ip failover within a group, requests
 * waiting on the route table, header-driven retries, query encoding, and cancellation by tag or by
 * unsubscribing. Each test records every outcome in the shared results list and polls it with
 * Harness.waitUntil, which also runs the main looper, so answers posted there are seen. The
 * callback helper records success as its JSONObject data and failure as a "fail <code>" string, so
 * a whole outcome can be compared with one assertEquals.
 */
package com.syvero.network.common;

import android.support.v4.util.Pair;

import com.google.gson.JsonObject;

import com.syvero.network.api.NetworkModule;
import com.syvero.network.api.entitys.TNPGetAppConfigsOut;
import com.syvero.network.core.volley.util.OkHttpClientManager;
import com.syvero.phoenix.Harness;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;
import rx.Subscription;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToonServiceTest {

    private StandInServer server;
    /**
     * JUnit makes a new test object for each test method, so this list starts empty each time; the
     * Rx lambdas and the callback helper both add to it.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void server() {
        // The server is kept so that tests can add their own path handlers with server.on.
        server = Harness.startServer();
    }

    /** A REST call through the Rx wrapper gets the envelope's data; the CA config goes into the TLS client. */
    @Test
    public void caConfigsComeFromTheServerAndTheClientIsBuilt() throws Exception {
        // Successes and errors both go into results, so the wait ends on either; if an RxError
        // arrived instead, the cast below fails and reports it.
        NetworkModule.getGetAppConfigs().subscribe(results::add, results::add);
        assertTrue(Harness.waitUntil(() -> !results.isEmpty(), 10000));
        TNPGetAppConfigsOut out = (TNPGetAppConfigsOut) results.get(0);
        assertEquals("1", out.getVersion());
        assertEquals("0", out.getCaConfig().get("localCAEnable"));
        assertTrue(out.getCAKeys().isEmpty());
        assertFalse(out.getLocalCAEnable());
        // The certificates client must also reach the plain http address; try-with-resources
        // closes the response and its body.
        try (Response response = OkHttpClientManager.getCertificatesClient().newCall(new Request.Builder()
                .url(StandInServer.ADDRESS + "/user/getCAConfigs?moduleCode=CA_KEYS").build()).execute()) {
            assertTrue(response.body().string().contains("CA_KEYS"));
        }
    }

    /** A path the server does not have ends the stream with its HTTP status. */
    @Test
    public void anUnknownPathFailsWithItsStatus() {
        // The error reaches onError as an RxError whose errorCode carries the HTTP status, 404 for
        // a path the server lacks.
        ToonServiceRxWrapper.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_APP_CONFIG, "/user/noSuchPath", null)
                .subscribe(results::add, results::add);
        assertTrue(Harness.waitUntil(() -> !results.isEmpty(), 10000));
        assertEquals(404, ((RxError) results.get(0)).errorCode);
    }

    /** A request whose group starts at a dead ip moves on to the next one and gets its answer. */
    @Test
    public void aDeadIpFailsOverToTheNextOne() {
        // The group is added again until its current ip is the dead one on port 1, so the request
        // must start there and move on to the live address.
        do {
            IPGroupMgr.getInstance().addIPGroup("failover.example", Arrays.asList("http://127.0.0.1:1", StandInServer.ADDRESS));
        } while (!IPGroupMgr.getInstance().getGroup("failover.example").getCurrentIp().endsWith(":1"));
        ToonServiceRxWrapper.getInstance().addGetStringRequest("failover.example", "/user/getCAConfigs", null)
                .subscribe(results::add, results::add);
        assertTrue(Harness.waitUntil(() -> !results.isEmpty(), 10000));
        // Only the type is checked: on success, the wrapper's string GET emits a Pair.
        assertTrue(results.get(0) instanceof Pair);
    }

    /** When every ip of the group fails, the caller is told once, after each was tried once. */
    @Test
    public void failoverEndsWhenEveryIpFailed() {
        // All three addresses in the group are dead, so there is no live ip to fall back on.
        IPGroupMgr.getInstance().addIPGroup("dead.example", Arrays.asList("http://127.0.0.1:1", "http://127.0.0.1:2", "http://127.0.0.1:3"));
        ToonServiceProxy.getInstance().addGetStringRequest("dead.example", "/user/getCAConfigs", callback(), null);
        assertTrue(Harness.waitUntil(() -> !results.isEmpty(), 10000));
        // Waiting a further 500 ms after the first outcome lets any extra callback arrive, so the
        // equality below also proves the caller was told exactly once, with code -1.
        Harness.idle(500);
        assertEquals(Arrays.asList((Object) "fail -1"), results);
    }

    /** Requests made while the route table is being pulled wait, and go out once it is ready. */
    @Test
    public void requestsWaitForTheRouteTable() {
        // Starting a route table pull first means the request below is queued while the status is
        // Getting; the assertion at 102 confirms this.
        RouterManager.getBasicRouterIps();
        ToonServiceProxy.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_APP_CONFIG, "/user/getCAConfigs", callback(), null);
        assertEquals(RouterManager.Status.Getting, RouterManager.getStatus());
        assertTrue(Harness.waitUntil(() -> !results.isEmpty(), 10000));
        assertTrue(results.get(0) instanceof JSONObject);
    }

    /** A request that asks for retries is sent again, 5 s later, after the server failed it. */
    @Test
    public void aNecessaryRequestIsRetried() {
        AtomicInteger attempts = new AtomicInteger();
        // The handler runs on the server's thread, hence AtomicInteger. The first hit gets 503 and
        // every later hit gets 200, so a count of 2 means exactly one resend.
        server.on("/test/busy", call -> attempts.incrementAndGet() == 1
                ? StandInServer.Reply.json(503, new JsonObject()) : StandInServer.Reply.ok(new JsonObject()));
        Map<String, String> headers = new HashMap<>();
        // The RETRY_POLICY header with "3" asks for retries; with the 5 s resend delay, the wait
        // below is 15 s instead of 10 s.
        headers.put(CoreService.RETRY_POLICY, "3");
        ToonServiceProxy.getInstance().addPostJsonRequestWithHeader(IPGroupMgr.DOMAIN_APP_CONFIG, "/test/busy", callback(), null, headers);
        assertTrue(Harness.waitUntil(() -> !results.isEmpty(), 15000));
        assertTrue(results.get(0) instanceof JSONObject);
        assertEquals(2, attempts.get());
    }

    /** A JSON GET's query values reach the server as given: reserved characters encoded, a boolean as its text. */
    @Test
    public void jsonQueryValuesArriveAsGiven() {
        // The handler adds from the server's thread while the test thread reads, so a
        // CopyOnWriteArrayList is used.
        List<String> seen = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.on("/test/echo", call -> {
            // The server decodes both parameters. Getting exactly "A&B+C true" shows that & was
            // encoded (otherwise the value would split there) and + was encoded (otherwise it
            // would decode as a space).
            seen.add(call.param("keyword") + " " + call.param("all"));
            return StandInServer.Reply.ok(new JsonObject());
        });
        Map<String, Object> input = new HashMap<>();
        input.put("keyword", "A&B+C");
        input.put("all", true);
        // The fully qualified name is needed because okhttp3.Request is already imported.
        ToonServiceProxy.getInstance().addJsonRequest(com.syvero.network.core.volley.Request.Method.GET,
                IPGroupMgr.DOMAIN_APP_CONFIG, "/test/echo", null, callback(), input, null);
        assertTrue(Harness.waitUntil(() -> !seen.isEmpty(), 10000));
        assertEquals("A&B+C true", seen.get(0));
    }

    /** A waiting request cancelled by its tag is never sent nor answered. */
    @Test
    public void aCancelledWaitingRequestIsNotAnswered() {
        // The tag is what links the queued request to cancelRequest below.
        Object tag = new Object();
        // Starting a pull keeps the next request waiting in the queue, so it is cancelled before
        // it can be sent.
        RouterManager.getBasicRouterIps();
        ToonServiceProxy.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_APP_CONFIG, "/user/getCAConfigs", callback(), null, tag);
        ToonService.getInstance().cancelRequest(tag);
        // Once the table is Ok, waiting requests would go out; the extra second that follows gives
        // a wrongly sent request time to answer.
        assertTrue(Harness.waitUntil(() -> RouterManager.getStatus() == RouterManager.Status.Ok, 10000));
        Harness.idle(1000);
        assertTrue(results.isEmpty());
    }

    /** Unsubscribing cancels the request in flight: its answer is dropped. */
    @Test
    public void unsubscribingCancelsTheRequest() throws Exception {
        // arrived tells the test that the request reached the server; release holds the reply back
        // until after unsubscribe, so the answer exists only after the cancel.
        CountDownLatch arrived = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        server.on("/test/slow", call -> {
            arrived.countDown();
            release.await();
            return StandInServer.Reply.ok(new Object());
        });
        Subscription subscription = ToonServiceRxWrapper.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_APP_CONFIG, "/test/slow", null)
                .subscribe(results::add, results::add);
        assertTrue(Harness.waitUntil(() -> arrived.getCount() == 0, 10000));
        subscription.unsubscribe();
        // Releasing the handler lets it return its reply; the idle that follows gives a reply that
        // was not dropped time to be delivered.
        release.countDown();
        Harness.idle(1000);
        assertTrue(results.isEmpty());
    }

    /**
     * callBackSuccess casts the data to JSONObject and passes it to getCallback()'s onSuccess,
     * which records it. Failures are recorded as "fail <code>".
     */
    private CallBackStringWrapper<JSONObject> callback() {
        return new CallBackStringWrapper<JSONObject>(new ToonCallback<JSONObject>() {
            @Override
            public void onSuccess(MetaBean meta, JSONObject data) {
                results.add(data);
            }

            @Override
            public void onFail(int errorCode) {
                results.add("fail " + errorCode);
            }
        }) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                getCallback().onSuccess(meta, (JSONObject) data);
            }
        };
    }
}
