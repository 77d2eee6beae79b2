/*
 * Keeps one lazily built progress dialog per activity and reuses it for every request, changing
 * only its message.
 */
package com.pellerio.mvp;

import android.app.ProgressDialog;

/**
 * What a screen shows around its content: here the modal progress dialog of long requests.
 */
public class ViewExpansionDelegate {
    private final EActivity activity;
    private ProgressDialog progressDialog;

    public ViewExpansionDelegate(EActivity activity) {
        this.activity = activity;
    }

    public EActivity getActivity() {
        return activity;
    }

    public void showProgressDialog(String title) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            // Not cancelable, so back presses and outside taps cannot close it; only
            // dismissProgressDialog can.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(title);
        // On a finishing activity the dialog would attach to a window that is going away, so
        // showing is skipped; the message is still updated.
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing if the dialog was never made or is already hidden, so it can be called
        // unconditionally, as EActivity.onDestroy does.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
