/*
 * Decorates another Subscriber. onNext, onCompleted and onError are forwarded to mSubscriber,
 * while the dialog follows the stream: it is built lazily in onStart and discarded on either
 * terminal event. The dialog's cancel listener calls onCancelProgress, which unsubscribes this
 * subscriber from the request.
 */
package com.pellerio.global.http;

import android.content.Context;
import android.content.DialogInterface;

import com.pellerio.global.widget.loadingdialog.LoadingDialog;

import rx.Subscriber;

/**
 * 请求期间显示加载对话框的 Subscriber：订阅时显示，结束或出错时关闭，结果转交给传入的 subscriber。
 * 用户取消对话框时取消请求。
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private Subscriber<T> mSubscriber;
    private Context mContext;
    private LoadingDialog mDialog;

    public ProgressSubscriber(Subscriber<T> subscriber, Context context) {
        this.mSubscriber = subscriber;
        this.mContext = context;
    }

    private void showProgressDialog() {
        // With a null Context no dialog is ever made. The stream still runs, and dismissing does
        // nothing.
        if (mContext == null) {
            return;
        }
        // mDialog is null again after every dismiss, so each show cycle builds a fresh dialog with
        // the cancel hook attached.
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext);
            mDialog.setCancelable(true);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onCancelProgress();
                }
            });
        }
        // Keeps the dialog from being shown twice if onStart runs again while it is up.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
        mSubscriber.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        mSubscriber.onError(e);
    }

    @Override
    public void onNext(T t) {
        mSubscriber.onNext(t);
    }

    @Override
    public void onCancelProgress() {
        // The check keeps repeated cancels from unsubscribing twice. Once unsubscribed, no further
        // events reach this subscriber or mSubscriber.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
