// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): there is no update server,
// so a check always reports "no update" (status 1) on the main thread, and nothing is downloaded.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {
    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener sUpdateListener;

    /**
     * The flag is ignored here, so no update dialog ever appears, while the Umeng agent shows its
     * own update dialog when auto popup is on.
     */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
    }

    public static void setDialogListener(Object listener) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sUpdateListener = listener;
    }

    public static void update(Context context) {
        final UmengUpdateListener listener = sUpdateListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(STATUS_NO_UPDATE, null);
            }
        });
    }

    public static void forceUpdate(Context context) {
        update(context);
    }

    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    public static void startInstall(Context context, File file) {
    }

    public static void startDownload(Context context, UpdateResponse response) {
    }
}
