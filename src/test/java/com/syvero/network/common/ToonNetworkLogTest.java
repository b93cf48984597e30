/*
 * Sends two requests through the Rx wrapper, one to a known path and one to an unknown path. It
 * waits until both have delivered a result or an error, then reads the network log tag from
 * Robolectric's captured log. results is synchronized because subscribers add to it from other
 * threads while the test thread polls its size.
 */
package com.syvero.network.common;

import com.syvero.phoenix.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToonNetworkLogTest {

    private final List<Object> results = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void server() {
        Harness.startServer();
    }

    /** With NETWORK_LOG on, each request is logged with its url and result, failures with their code. */
    @Test
    public void requestsAreLogged() {
        // Success and error both go into results, so its size counts finished requests whatever
        // the outcome.
        ToonServiceRxWrapper.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_APP_CONFIG, "/user/getCAConfigs", null)
                .subscribe(results::add, results::add);
        ToonServiceRxWrapper.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_APP_CONFIG, "/user/noSuchPath", null)
                .subscribe(results::add, results::add);
        assertTrue(Harness.waitUntil(() -> results.size() == 2, 10000));
        StringBuilder log = new StringBuilder();
        // Robolectric keeps log calls per tag, so only the network log's entries are joined, one
        // per line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ToonNetlog")) {
            log.append(item.msg).append('\n');
        }
        assertTrue(log.toString(), log.indexOf("Request URL: [SUCCESS] GET " + StandInServer.ADDRESS + "/user/getCAConfigs") >= 0);
        assertTrue(log.toString(), log.indexOf("Request URL: [FAIL] GET " + StandInServer.ADDRESS + "/user/noSuchPath") >= 0);
        // The unknown path makes the server answer 404, and the failure entry logs that code.
        assertTrue(log.toString(), log.indexOf("Response code: 404") >= 0);
    }
}
