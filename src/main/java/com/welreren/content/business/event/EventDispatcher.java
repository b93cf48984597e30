/*
 * Acts as a static facade over RxBus. post sends any non-null event onto the bus. register
 * subscribes a handler to events of one class and remembers the subscription, and unregister
 * removes it and unsubscribes. The single static instance exists only to hold that
 * handler-to-subscription map.
 */
package com.welreren.content.business.event;

import android.support.annotation.NonNull;

import com.welreren.content.business.util.ContentLog;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class EventDispatcher {
    private static final String TAG = "Event";
    private static final EventDispatcher instance = new EventDispatcher();

    public interface EventHandler<T> {
        void onEvent(T event);
    }

    /**
     * Keyed by the handler object itself, so the same handler maps to at most one subscription.
     */
    private final Map<EventHandler, Subscription> mSubscriptions = new HashMap<>();

    public static void post(@NonNull Object event) {
        if (event != null) {
            RxBus.getInstance().send(event);
        }
    }

    /**
     * If the handler is already registered, the call does nothing, even for a different class.
     * Unregister first to change what it listens to.
     */
    public static <T> void register(@NonNull Class<T> clazz, @NonNull final EventHandler<T> handler) {
        if (handler == null) {
            return;
        }
        Subscription subscription = instance.mSubscriptions.get(handler);
        if (subscription == null) {
            subscription = RxBus.getInstance().toObservable(clazz)
                    .subscribe(new Action1<T>() {
                        @Override
                        public void call(T data) {
                            handler.onEvent(data);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors are only logged. RxJava ends a subscription after onError,
                            // yet the map entry stays until unregister.
                            ContentLog.log_e(TAG, "EventDispatcher: err=" + throwable);
                        }
                    });
            instance.mSubscriptions.put(handler, subscription);
        }
    }

    public static <T> void unregister(@NonNull EventHandler<T> handler) {
        if (handler == null) {
            return;
        }
        // Removing first means an unknown or already removed handler is a harmless no-op.
        Subscription subscription = instance.mSubscriptions.remove(handler);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
