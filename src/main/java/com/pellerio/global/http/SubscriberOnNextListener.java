/*
 * Generic one-method callback that receives a value of type T, shaped like ServiceResponse.onNext.
 */
package com.pellerio.global.http;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
