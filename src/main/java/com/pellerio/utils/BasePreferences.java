/*
 * Each instance opens its file lazily through getAccessHelper and then reuses one AccessHelper,
 * which reads and writes string values.
 */
package com.pellerio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file per subclass instance, named by preferenceName. The file is opened on
 * first access, through the Context given to PreferenceContextUtils.
 */
public class BasePreferences {
    private final String mPreferenceName;
    private AccessHelper mAccessHelper;

    public BasePreferences(String preferenceName) {
        mPreferenceName = preferenceName;
    }

    public AccessHelper getAccessHelper() {
        // The first call needs PreferenceContextUtils.setContext to have run already, or
        // getContext throws IllegalStateException.
        if (mAccessHelper == null) {
            mAccessHelper = new AccessHelper(PreferenceContextUtils.getContext()
                    .getSharedPreferences(mPreferenceName, Context.MODE_PRIVATE));
        }
        return mAccessHelper;
    }

    public static class AccessHelper {
        private final SharedPreferences mPreferences;

        AccessHelper(SharedPreferences preferences) {
            mPreferences = preferences;
        }

        public void putString(String key, String value) {
            // apply() changes the in-memory values at once and writes the file in the background,
            // so a getString right after sees the new value.
            mPreferences.edit().putString(key, value).apply();
        }

        public String getString(String key, String defValue) {
            // defValue comes back only when the key is absent.
            return mPreferences.getString(key, defValue);
        }
    }
}
