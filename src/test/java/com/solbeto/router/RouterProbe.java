/*
 * Router provider reached through scheme toon and host routerProbe, with one path for each binding
 * case the tests check: typed arguments joined into a string, a promise kept for later, a Resolve
 * answered at once, and a method that throws.
 */
package com.solbeto.router;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

/**
 * A provider for the router tests: it answers what it was bound with.
 */
@RouterModule(scheme = "toon", host = "routerProbe")
public class RouterProbe implements IRouter {

    /**
     * Set by later so a test can take the promise the router supplied; static and never cleared
     * between tests.
     */
    public static VPromise pending;

    @RouterPath("/describe")
    public String describe(int count, Long id, boolean flag, String name) {
        // Joins the bound values so a test can read each conversion, for example 3, 7, true and 5
        // give "3,7,true,5".
        return count + "," + id + "," + flag + "," + name;
    }

    @RouterPath("/later")
    public void later(String name, VPromise promise) {
        pending = promise;
    }

    @RouterPath("/answerNow")
    public void answerNow(String name, Resolve<String> promise) {
        promise.call("hello " + name);
    }

    @RouterPath("/fail")
    public String fail() {
        throw new IllegalStateException("probe failed");
    }
}
