package com.solbeto.router;

/**
 * Receives the answer of a router call.
 */
public interface Resolve<T> {

    void call(T t);
}
