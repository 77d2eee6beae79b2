/*
 * Empty lifecycle hooks that an app can subclass and install through EConfig. EActivity calls each
 * hook after its own super call, and calls onDestroy last, after the presenter has been torn down.
 */
package com.pellerio.mvp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hooks the application adds to every {@link EActivity}.
 */
public class ActivityLifeCycleDelegate {
    private final Activity activity;

    public ActivityLifeCycleDelegate(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
    }
}
