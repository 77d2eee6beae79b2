/*
 * Hooks each activity's lifecycle into SwipeBackHelper. onCreate registers a swipe-back page for
 * the activity and onDestroy drops it, so the helper's stack holds exactly the activities that are
 * alive.
 */
package com.pellerio.global;

import android.app.Activity;
import android.os.Bundle;

import com.pellerio.global.widget.swipeback.SwipeBackHelper;
import com.pellerio.mvp.ActivityLifeCycleDelegate;

/**
 * Lifecycle hooks every screen of the app gets: the swipe-back page that screens look up with
 * SwipeBackHelper.getCurrentPage(this).
 */
public class ActivityDelegate extends ActivityLifeCycleDelegate {

    public ActivityDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SwipeBackHelper.onCreate(getActivity());
    }

    @Override
    protected void onDestroy() {
        SwipeBackHelper.onDestroy(getActivity());
    }
}
