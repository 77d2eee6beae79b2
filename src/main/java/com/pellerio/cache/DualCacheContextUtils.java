/*
 * Holds one process-wide Android context in a static field. setContext stores it, and getContext
 * returns it or throws IllegalStateException while none has been set, so setContext must be called
 * before any getContext call.
 */
package com.pellerio.cache;

public final class DualCacheContextUtils {

    private static android.content.Context mContext = null;

    private DualCacheContextUtils() {
    }

    public static void setContext(android.content.Context context) {
        mContext = context;
    }

    protected static android.content.Context getContext() {
        if (mContext == null) {
            throw new IllegalStateException("The context provided to this library is null. Please provide a proper context " +
                    "according the lifecycle of the application (you should provide the application context).");
        } else {
            return mContext;
        }
    }
}
