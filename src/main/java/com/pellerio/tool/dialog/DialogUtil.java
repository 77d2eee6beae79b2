/*
 * Builds and immediately shows an AlertDialog, then returns it so the caller can dismiss it later.
 */
package com.pellerio.tool.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class DialogUtil {

    /**
     * Two-button alert. negativeText is the left button, positiveText the right one;
     * positiveListener belongs to the right button and negativeListener to the left one.
     * icon may be null.
     */
    public static AlertDialog showAlertDialog(Context context, Drawable icon, String title, String message,
                                              String negativeText, String positiveText,
                                              DialogInterface.OnClickListener positiveListener,
                                              DialogInterface.OnClickListener negativeListener,
                                              DialogInterface.OnCancelListener cancelListener,
                                              boolean cancelable) {
        // The context must be able to host a dialog window, such as an Activity. cancelListener
        // fires on cancel, such as the back key when cancelable is true, not when a button closes
        // the dialog. With cancelable false the back key does not cancel.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .setOnCancelListener(cancelListener)
                .setCancelable(cancelable)
                .create();
        // The dialog is already showing when returned; callers need not call show.
        dialog.show();
        return dialog;
    }
}
