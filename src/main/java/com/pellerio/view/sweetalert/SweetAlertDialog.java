/*
 * Shows a non-cancelable dialog with a title and, in PROGRESS_TYPE, a spinner while work runs.
 * playAnimation swaps the spinner for a tick or cross, waits RESULT_DURATION, and then dismisses
 * the dialog. The title can be set before the dialog is created; mTitleText holds it until
 * onCreate binds the views. The success callback runs only after a non-error result and only if
 * the dialog is still showing when the delay ends.
 */
package com.pellerio.view.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldalin.pellerio.R;

/**
 * 提交过程中的提示框。以 PROGRESS_TYPE 显示转圈和标题；playAnimation 显示结果：
 * 错误类型显示失败后自动关闭，其它类型显示成功后自动关闭并回调 DisplayCallBack.diaplaDialog。
 */
public class SweetAlertDialog extends Dialog {

    public static final int ERROR_TYPE = 1;
    public static final int PROGRESS_TYPE = 2;

    /**
     * 结果显示多久后关闭（毫秒）
     */
    private static final long RESULT_DURATION = 800;

    private int mAlertType;
    private String mTitleText;
    private DisplayCallBack mCallBack;

    private TextView mTitleView;
    private TextView mMarkView;
    private ProgressBar mProgress;

    public SweetAlertDialog(Context context, int alertType, DisplayCallBack callBack) {
        super(context, R.style.LoadingDialog);
        mAlertType = alertType;
        mCallBack = callBack;
        // Back and outside taps cannot close the dialog, so it normally closes only through
        // dismiss, such as the delayed runnable in playAnimation.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infra_dialog_sweet_alert);
        mTitleView = (TextView) findViewById(R.id.sweet_title);
        mMarkView = (TextView) findViewById(R.id.sweet_mark);
        mProgress = (ProgressBar) findViewById(R.id.sweet_progress);
        // Applies any title stored by setTitleText before the views existed.
        setTitleText(mTitleText);
        mProgress.setVisibility(mAlertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        mMarkView.setVisibility(View.GONE);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText = text;
        // The views are null until onCreate runs; in that case the text is only stored and is
        // applied in onCreate.
        if (mTitleView != null) {
            mTitleView.setText(text);
        }
        return this;
    }

    /**
     * Only the field changes; views are not touched until the next playAnimation reads it.
     */
    public void changeAlertType(int alertType) {
        mAlertType = alertType;
    }

    /**
     * 显示结果标记，稍后关闭。成功时（非错误类型）关闭后回调 diaplaDialog；
     * 对话框在此之前已被关闭（如界面销毁）则不回调。
     */
    public void playAnimation() {
        // Every type other than ERROR_TYPE counts as success, PROGRESS_TYPE included.
        final boolean success = mAlertType != ERROR_TYPE;
        // A null mProgress means onCreate has not run; the marks are skipped, but the delayed
        // close is still posted.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mMarkView.setVisibility(View.VISIBLE);
            mMarkView.setText(success ? "✓" : "✕");
            setTitleText(success ? "成功" : "失败");
        }
        View decor = getWindow().getDecorView();
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the dialog was already dismissed elsewhere, both the dismiss and the callback
                // are skipped.
                if (!isShowing()) {
                    return;
                }
                dismiss();
                if (success && mCallBack != null) {
                    mCallBack.diaplaDialog();
                }
            }
        }, RESULT_DURATION);
    }

    /**
     * 成功结果显示完、对话框关闭后的回调
     */
    public interface DisplayCallBack {
        void diaplaDialog();
    }
}
