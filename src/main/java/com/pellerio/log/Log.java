/*
 * Static pass-through to android.util.Log, with the fixed tag "pellerio" for untagged calls. Only
 * the info and error levels exist. sInited makes init log only once; the other methods work
 * whether or not init has run.
 */
package com.pellerio.log;

/**
 * App log on top of android.util.Log. Messages without a tag go under the app tag.
 */
public class Log {
    private static final String TAG = "pellerio";
    private static boolean sInited = false;

    /**
     * Called once from the application; logs that the logger is up.
     */
    public static void init() {
        if (!sInited) {
            sInited = true;
            android.util.Log.i(TAG, "log init");
        }
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void e(Throwable e) {
        // String.valueOf turns an exception without a message into the text "null", so a string is
        // always passed as the message.
        android.util.Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void e(Throwable e, String msg) {
        android.util.Log.e(TAG, msg, e);
    }

    public static void e(String tag, String msg, Throwable e) {
        android.util.Log.e(tag, msg, e);
    }
}
