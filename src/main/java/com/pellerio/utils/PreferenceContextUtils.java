/*
 * A static holder, set once through setContext and read by BasePreferences in the same package
 * through the package-private getContext.
 */
package com.pellerio.utils;

import android.content.Context;

/**
 * Holds the application Context that BasePreferences opens its files with.
 */
public final class PreferenceContextUtils {

    private static Context mContext = null;

    private PreferenceContextUtils() {
    }

    public static void setContext(Context context) {
        // Kept for the whole process; a later call only affects preference files not yet opened.
        mContext = context;
    }

    static Context getContext() {
        if (mContext == null) {
            throw new IllegalStateException("PreferenceContextUtils.setContext has not been called");
        }
        return mContext;
    }
}
