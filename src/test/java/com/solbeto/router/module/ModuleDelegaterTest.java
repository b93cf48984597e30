/*
 * Tests how calls to the routerProbe provider are matched, bound and answered. Host and path match
 * in any case; arguments bind by name and are converted to the declared types; a VPromise
 * parameter is supplied by the router and kept under its tag until answered; a Resolve parameter
 * answers the caller; an exception from the provider goes to reject. The Config runs the tests
 * with a plain Application.
 */
package com.solbeto.router.module;

import android.app.Application;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.RouterProbe;
import com.solbeto.router.VPromise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleDelegaterTest {

    @Test
    public void hostAndPathMatchInAnyCase() {
        Map<String, Object> args = new HashMap<>();
        args.put("count", 1);
        // Host "RouterProbe" and path "/Describe" both reach describe; the three missing arguments
        // bind null, false and null.
        assertEquals("1,null,false,null", AndroidRouter.open("toon", "RouterProbe", "/Describe", args).getValue());
        // The single-URL form in all capitals gives the same result.
        assertEquals("1,null,false,null", AndroidRouter.open("toon://ROUTERPROBE/DESCRIBE", args).getValue());
    }

    @Test
    public void argumentsBindByNameAndConvertToTheDeclaredTypes() {
        Map<String, Object> args = new HashMap<>();
        // as Flutter or JSON hands them over: a Long for an int, an Integer for a Long, text for a boolean
        args.put("count", 3L);
        args.put("id", 7);
        args.put("flag", "true");
        args.put("name", 5);
        // A key that matches no parameter is ignored.
        args.put("unused", "x");
        assertEquals("3,7,true,5", AndroidRouter.open("toon", "routerProbe", "/describe", args).getValue());
        // a missing key binds null, or 0/false for a primitive
        assertEquals("0,null,false,null", AndroidRouter.open("toon", "routerProbe", "/describe").getValue());
    }

    @Test
    public void routerSuppliesThePromiseAndKeepsItByTagUntilAnswered() {
        final List<Object> answers = new ArrayList<>();
        Map<String, Object> args = new HashMap<>();
        args.put("name", "n");
        // later keeps the promise instead of answering it, and the router keeps it findable by tag
        // while it is pending.
        AndroidRouter.open("toon", "routerProbe", "/later", args).call(new Resolve<String>() {
            @Override
            public void call(String s) {
                answers.add(s);
            }
        });
        VPromise promise = RouterProbe.pending;
        assertSame(promise, AndroidRouter.findPromiseByTag(promise.getTag()));
        assertTrue(answers.isEmpty());

        // Resolving through the tag delivers to the caller's Resolve, after which the tag finds
        // nothing.
        AndroidRouter.findPromiseByTag(promise.getTag()).resolve("done");
        assertEquals("done", answers.get(0));
        assertNull(AndroidRouter.findPromiseByTag(promise.getTag()));
    }

    @Test
    public void aResolveParameterAnswersTheCaller() {
        Map<String, Object> args = new HashMap<>();
        args.put("name", "router");
        // The provider calls its Resolve before returning, so getValue gets that answer even
        // though the method returns void.
        assertEquals("hello router", AndroidRouter.open("toon://routerProbe/answerNow", args).getValue());
    }

    @Test
    public void whatTheProviderThrowsGoesToReject() {
        final List<Exception> errors = new ArrayList<>();
        Object value = AndroidRouter.open("toon://routerProbe/fail").getValue(new Reject() {
            @Override
            public void call(Exception e) {
                errors.add(e);
            }
        });
        // getValue returns null, and the reject receives an exception carrying the provider's own
        // message.
        assertNull(value);
        assertEquals("probe failed", errors.get(0).getMessage());
    }
}
