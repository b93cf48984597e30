package com.solbeto.router;

/**
 * Receives the failure of a router call: an unknown scheme, host or path, or what the provider threw.
 * An abstract class, so that a lambda passed to call(...) always means a Resolve.
 */
public abstract class Reject {

    public abstract void call(Exception e);
}
