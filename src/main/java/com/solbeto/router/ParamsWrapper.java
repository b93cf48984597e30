package com.solbeto.router;

import java.util.Map;

/**
 * One router call as a mirror sees it: the caller's named arguments, the caller's Resolve/Reject
 * (handed to the provider as a VPromise when its method takes one) and the method's return value.
 */
public class ParamsWrapper {

    private final Map params;

    private final Resolve resolve;

    private final Reject reject;

    private VPromise promise;

    private boolean returned;

    private Object result;

    public ParamsWrapper(Map params, Resolve resolve, Reject reject) {
        this.params = params;
        this.resolve = resolve;
        this.reject = reject;
    }

    public Object get(String name) {
        return params == null ? null : params.get(name);
    }

    public VPromise getPromise() {
        if (promise == null) {
            promise = new VPromise(resolve, reject);
        }
        return promise;
    }

    public boolean hasPromise() {
        return promise != null;
    }

    public void setResult(Object result) {
        this.returned = true;
        this.result = result;
    }

    public boolean isReturned() {
        return returned;
    }

    public Object getResult() {
        return result;
    }
}
