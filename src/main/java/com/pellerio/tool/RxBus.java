/*
 * Process-wide publish/subscribe channel on one RxJava subject. Code anywhere posts an object, and
 * each subscriber gets it only if it matches the class it asked for.
 */
package com.pellerio.tool;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus: post sends an event to every current subscriber of its type.
 */
public class RxBus {
    /**
     * volatile so the double-checked locking in getDefault hands out a fully built bus.
     */
    private static volatile RxBus sDefault;
    private final Subject<Object, Object> mBus;

    private RxBus() {
        // SerializedSubject lets post be called from several threads at once. PublishSubject keeps
        // no history, so late subscribers miss earlier events.
        mBus = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getDefault() {
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * Events of eventType (or a subclass) posted after subscribing.
     */
    public <T> Observable<T> toObserverable(Class<T> eventType) {
        // ofType filters with an instance check and casts, so a subscriber to Object gets every
        // event.
        return mBus.ofType(eventType);
    }
}
