/*
 * Checks that PhenixRxWrapper.addGetStringRequest turns a reply carrying an error code into an
 * RxError on the error path, holding the server's code and message. Asking for a content id the
 * server lacks draws the NOT_FOUND reply.
 */
package com.welreren.content.business.network;

import com.syvero.phoenix.Harness;
import com.welreren.content.business.tnetwork.exception.RxError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ContentPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhenixRxWrapperTest {

    @Test
    public void aReplyWithAnErrorCodeArrivesAsAnRxErrorCarryingCodeAndMessage() {
        Harness.startServer();
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", "no-such-content");
        List<Throwable> errors = new ArrayList<>();
        PhenixRxWrapper.addGetStringRequest("api.example", "/detail", params)
                .subscribe(pair -> errors.add(new AssertionError("answered " + pair.second)), errors::add);
        assertTrue(Harness.waitUntil(() -> errors.size() == 1, 8000));
        RxError error = (RxError) errors.get(0);
        // The code and message come from the server's reply: ContentPaths.NOT_FOUND and 内容不存在.
        assertEquals(ContentPaths.NOT_FOUND, error.errorCode);
        assertEquals("内容不存在", error.getMessage());
    }
}
