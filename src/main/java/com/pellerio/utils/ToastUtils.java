/*
 * Shows toasts through one shared static Toast, cancelling the previous one before creating the
 * next, so rapid calls replace each other. Every overload ends in the three-argument method.
 */
package com.pellerio.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. A new text replaces the toast that is still showing instead of queueing behind it.
 */
public class ToastUtils {
    private static Toast sToast;

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToast(Context context, String text, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        // Built on the application context, so the static field never holds the caller's Activity.
        sToast = Toast.makeText(context.getApplicationContext(), text, duration);
        sToast.show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }
}
