/*
 * Checks the legacy form POST of TNPServiceRxWrapper against the server Harness starts: a correct
 * url's reply is parsed into the requested JsonObject class, and an unknown url ends with an
 * RxError carrying 404. Both requests are in flight at once, so results are picked out by type,
 * not by position.
 */
package com.syvero.network.network;

import com.google.gson.JsonObject;
import com.syvero.phoenix.Harness;
import com.syvero.toon.common.exception.RxError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TNPServiceRxWrapperTest {

    /**
     * Synchronized because the two streams may report at the same time while the test reads.
     */
    private final List<Object> told = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void server() {
        Harness.startServer();
    }

    /** The legacy form POST parses the reply into the class asked for; a wrong url ends with its status. */
    @Test
    public void postParsesTheReplyOrFailsWithTheStatus() {
        TNPServiceRxWrapper.getInstance().sendPostRequest(StandInServer.ADDRESS + "/user/getCAConfigs",
                Collections.singletonMap("moduleCode", "CA_CONFIG"), JsonObject.class).subscribe(told::add, told::add);
        // "getCAConfig" without the final s is a path the server does not have, giving the 404
        // case.
        TNPServiceRxWrapper.getInstance().sendPostRequest(StandInServer.ADDRESS + "/user/getCAConfig",
                Collections.singletonMap("moduleCode", "CA_CONFIG"), JsonObject.class).subscribe(told::add, told::add);
        assertTrue(Harness.waitUntil(() -> told.size() == 2, 10000));
        // The order in which the two answers complete is not fixed, so each one is found by its
        // type.
        JsonObject reply = (JsonObject) (told.get(0) instanceof JsonObject ? told.get(0) : told.get(1));
        RxError error = (RxError) (told.get(0) instanceof RxError ? told.get(0) : told.get(1));
        assertEquals("0", reply.getAsJsonObject("data").getAsJsonObject("configs").getAsJsonObject("CA_CONFIG").get("localCAEnable").getAsString());
        assertEquals(404, error.errorCode);
    }
}
