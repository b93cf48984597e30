/*
 * Checks that EventDispatcher delivers the Intents sent by BroadcastUtils to a handler registered
 * for Intent. Delivery happens once per send, even after two registrations, and stops after
 * unregister. The extras checked show how broadcastWithDetailDelete packs its arguments: purpose
 * names the call, contentId holds the id, and sourceCannel holds the last number.
 */
package com.welreren.content.business.event;

import android.content.Intent;

import com.welreren.content.business.dependencies.util.BroadcastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    @Test
    public void aBroadcastReachesTheRegisteredHandlerUntilItUnregisters() {
        List<Intent> received = new ArrayList<>();
        // The handler is kept in a variable because unregister needs this same instance; a second
        // method reference would be a different object.
        EventDispatcher.EventHandler<Intent> handler = received::add;
        EventDispatcher.register(Intent.class, handler);
        // a second registration of the same handler changes nothing
        EventDispatcher.register(Intent.class, handler);

        new BroadcastUtils().broadcastWithDetailDelete("d-5", "c_1", 2);
        assertEquals(1, received.size());
        assertEquals("broadcastWithDetailDelete", received.get(0).getStringExtra("purpose"));
        assertEquals("d-5", received.get(0).getStringExtra("contentId"));
        assertEquals(2, received.get(0).getIntExtra("sourceCannel", 0));

        EventDispatcher.unregister(handler);
        new BroadcastUtils().broadcastDoLike(1, "c_1", "d-5");
        // The count stays at 1, so the like broadcast reached no handler after unregister.
        assertEquals(1, received.size());
    }
}
