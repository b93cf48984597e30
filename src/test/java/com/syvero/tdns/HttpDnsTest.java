package com.syvero.tdns;

import com.syvero.phoenix.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsTest {

    @Before
    public void server() {
        Harness.startServer();
    }

    /** Domain keys, given with or without a scheme, resolve from the route table; unknown keys to null. */
    @Test
    public void firstIpAnswersFromTheRouteTable() {
        assertEquals(StandInServer.ADDRESS, HttpDns.firstIp("api.group.syvero.com"));
        assertEquals(StandInServer.ADDRESS, HttpDns.firstIp("https://api.headline.example"));
        assertNull(HttpDns.firstIp("no.such.key.example"));
    }
}
