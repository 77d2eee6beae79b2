/*
 * One-method callback that receives a Throwable, shaped like ServiceResponse.onError.
 */
package com.pellerio.global.http;

public interface SubscriberOnErrorListener {
    void onError(Throwable e);
}
