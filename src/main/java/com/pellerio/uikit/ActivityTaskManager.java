/*
 * Keeps one process-wide map from key to Activity, with every access synchronized on the instance.
 */
package com.pellerio.uikit;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Live activities by key (their class name), so one screen can finish another. Activities put
 * themselves in onCreate and remove themselves in onDestroy.
 */
public class ActivityTaskManager {
    /**
     * Created on the first getInstance() call.
     */
    private static ActivityTaskManager sInstance;
    private final Map<String, Activity> mActivities = new HashMap<>();

    private ActivityTaskManager() {
    }

    public static synchronized ActivityTaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityTaskManager();
        }
        return sInstance;
    }

    public synchronized Activity putActivity(String key, Activity activity) {
        // Returns the Activity stored under key before, or null; a second put replaces it without
        // finishing it.
        return mActivities.put(key, activity);
    }

    /**
     * null when no activity is registered under key.
     */
    public synchronized Activity getActivity(String key) {
        return mActivities.get(key);
    }

    public synchronized Activity removeActivity(String key) {
        // Returns the removed Activity, or null when the key held none.
        return mActivities.remove(key);
    }
}
