/*
 * Process-wide event bus: send pushes an event into one subject, and each toObservable stream
 * filters that subject by class. A subscriber sees only events of its type sent after it
 * subscribed.
 */
package com.syvero.tutils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线: send的事件发给所有订阅了该类型的观察者
 */
public class RxBus {

    private static volatile RxBus sInstance;

    /**
     * Serialized so onNext calls from several threads are delivered one at a time; PublishSubject
     * replays nothing to late subscribers.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    protected RxBus() {
    }

    /**
     * Double-checked locking on the volatile field creates a single instance.
     */
    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public void send(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
