/*
 * Runs one listener's three steps through AsyncTask, which keeps them in order (start, then the
 * background step, then finish) and skips finish when the task is cancelled.
 */
package com.pellerio.uikit.cache;

import android.os.AsyncTask;

/**
 * Background task that reports its start, its background step and its end to one listener:
 * onAsyncStart and onAsyncFinish on the main thread, onAsyncDoInBackground on the worker thread.
 */
public class AsyncHelper extends AsyncTask<Void, Void, Void> {
    private OnAsyncListener mListener;

    /**
     * Must be called before execute(), because onPreExecute runs inside execute() on the calling
     * thread; a null listener turns every step into a no-op.
     */
    public void setOnAsyncListener(OnAsyncListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) {
            mListener.onAsyncStart();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (mListener != null) {
            mListener.onAsyncDoInBackground();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (mListener != null) {
            mListener.onAsyncFinish();
        }
    }

    public interface OnAsyncListener {
        void onAsyncStart();

        void onAsyncFinish();

        void onAsyncDoInBackground();
    }
}
