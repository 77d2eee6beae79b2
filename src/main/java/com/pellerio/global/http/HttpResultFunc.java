/*
 * As a Func1 it fits Observable.map: a thrown ApiException travels to onError, so onNext only ever
 * sees the data of code-0 replies, and msg is never read.
 */
package com.pellerio.global.http;

import com.pellerio.global.model.HttpResult;

import rx.functions.Func1;

/**
 * Unwraps the envelope: the data on code 0, else an ApiException carrying the code.
 */
public class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

    @Override
    public T call(HttpResult<T> httpResult) {
        if (httpResult.getCode() != 0) {
            throw new ApiException(httpResult.getCode());
        }
        return httpResult.getData();
    }
}
