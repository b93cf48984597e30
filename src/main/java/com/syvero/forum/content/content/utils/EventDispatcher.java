/*
 * Subscribes a handler to one event class on the shared RxBus and files the subscription in the
 * caller's CompositeSubscription, so unsubscribing or clearing that composite also ends delivery.
 * Each event goes straight to handler.onEvent, and a stream error is only logged.
 */
package com.syvero.forum.content.content.utils;

import android.support.annotation.NonNull;

import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.util.ContentLog;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 事件订阅：订阅交给调用方的CompositeSubscription，随其一起取消
 */
public class EventDispatcher extends com.welreren.content.business.event.EventDispatcher {
    private static final String TAG = "Event";

    /**
     * Re-declares the base handler type under this class so callers can name it from here; it adds
     * no methods.
     */
    public interface EventHandler<T> extends com.welreren.content.business.event.EventDispatcher.EventHandler<T> {
    }

    public static <T> void register(@NonNull Class<T> clazz, @NonNull final EventHandler<T> handler,
                                    CompositeSubscription subscriptions) {
        if (handler == null) {
            return;
        }
        Subscription subscription = RxBus.getInstance().toObservable(clazz)
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T data) {
                        handler.onEvent(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // In RxJava an error ends the subscription, so after this log the handler
                        // receives no further events.
                        ContentLog.log_e(TAG, "EventDispatcher: err=" + throwable);
                    }
                });
        // With a null container the subscription stays active, and because nothing is returned the
        // caller cannot cancel it.
        if (subscriptions != null) {
            subscriptions.add(subscription);
        }
    }
}
