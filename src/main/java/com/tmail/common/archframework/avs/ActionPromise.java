/*
 * Handed to an @Action method so it can send any number of results for its binding, each through
 * ActionDispatcher.deliver.
 */
package com.tmail.common.archframework.avs;

/**
 * ViewState回结果用: 结果在主线程交给绑定的对象, 可以多次回
 */
public class ActionPromise {

    private final ActionDispatcher.Binding binding;

    private final String type;

    ActionPromise(ActionDispatcher.Binding binding, String type) {
        this.binding = binding;
        this.type = type;
    }

    public void resolve(LightBundle data) {
        resolve(type, data);
    }

    public void resolve(String key, LightBundle data) {
        // The code and message arguments are not used when resolved is true.
        ActionDispatcher.getInstance().deliver(binding, key, data, 0, null, true);
    }

    public void reject(int code, String msg) {
        reject(type, code, msg);
    }

    public void reject(String key, int code, String msg) {
        // Data is null on the reject path.
        ActionDispatcher.getInstance().deliver(binding, key, null, code, msg, false);
    }
}
