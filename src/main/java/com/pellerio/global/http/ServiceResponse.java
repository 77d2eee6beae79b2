/*
 * Base RxJava subscriber that turns request failures into toasts, leaving onNext and onCompleted
 * empty for subclasses to override. onError splits on type. An ApiException goes to
 * onServiceError, which toasts its message unless it is empty. Any other Throwable goes to
 * onSystemError, which logs it and toasts a generic retry prompt.
 */
package com.pellerio.global.http;

import android.text.TextUtils;

import com.pellerio.global.AppApplication;
import com.pellerio.log.Log;
import com.pellerio.utils.ToastUtils;

import rx.Subscriber;

public class ServiceResponse<T> extends Subscriber<T> {

    public ServiceResponse() {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onServiceError((ApiException) e);
        } else {
            onSystemError(e);
        }
    }

    @Override
    public void onNext(T t) {

    }

    protected void onServiceError(ApiException e) {
        if (!TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.showToast(AppApplication.getInstance(), e.getMessage());
        }
    }

    protected void onSystemError(Throwable e) {
        Log.e(e);
        ToastUtils.showToast(AppApplication.getInstance(), "请稍后重试");
    }

}
