/*
 * Static helpers for a two-button AlertDialog and for a LoadingDialog. Callers create the loading
 * dialog once, then show and dismiss it through the null-checked helpers.
 */
package com.pellerio.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.pellerio.global.widget.loadingdialog.LoadingDialog;

/**
 * 通用对话框：确认/取消提示框和加载框。
 */
public class DialogUtil {

    /**
     * 显示带两个按钮的提示框。positiveListener 对应 positiveText，negativeListener 对应 negativeText，
     * 点击外部或返回键时回调 cancelListener（cancelable 为 true 时）。
     */
    public static void showAlertDialog(Context context, Drawable icon, String title, String message,
                                         String negativeText, String positiveText,
                                         DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener,
                                         DialogInterface.OnCancelListener cancelListener,
                                         boolean cancelable) {
        // The argument order differs between texts and listeners: negativeText comes before
        // positiveText, while positiveListener comes before negativeListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (icon != null) {
            builder.setIcon(icon);
        }
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.setOnCancelListener(cancelListener);
        // cancelable drives both back-key cancel and outside-touch cancel, so cancelListener can
        // fire only when it is true.
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * 创建加载框，不显示；显示用 showLoadingDialog。
     */
    public static Dialog getLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    public static void showLoadingDialog(Dialog dialog) {
        // Does nothing for null or for a dialog already showing, so repeated calls during one load
        // never show it twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissLoadingDialog(Dialog dialog) {
        // Skips null and dialogs that are not showing, so it can be called unconditionally when
        // loading ends.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
