/*
 * Keeps pending asynchronous callbacks in one shared map under int ids from add, so a caller can
 * later get them by id and remove them.
 */
package com.garlatro.service.services.async;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 登记还没有回来的异步回调, 按id取回和移除
 */
public class AsyncCallbackManager {

    private static final AsyncCallbackManager INSTANCE = new AsyncCallbackManager();

    private final Map<Integer, AsyncCallbackAdapter> callbacks = new ConcurrentHashMap<>();

    /**
     * Ids start at 1 and go up by one per add, even across threads; get on an id that was never
     * added or was already removed returns null.
     */
    private final AtomicInteger nextId = new AtomicInteger(1);

    public static AsyncCallbackManager getInstance() {
        return INSTANCE;
    }

    public int add(AsyncCallbackAdapter callback) {
        int id = nextId.getAndIncrement();
        callbacks.put(id, callback);
        return id;
    }

    public AsyncCallbackAdapter get(int id) {
        return callbacks.get(id);
    }

    public void remove(int id) {
        callbacks.remove(id);
    }
}
