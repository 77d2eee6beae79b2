package com.pellerio.mvp;

/**
 * Factory that EConfig calls once per EActivity, in that activity's onCreate.
 */
public interface ActivityLifeCycleDelegateProvider {
    ActivityLifeCycleDelegate createActivityLifeCycleDelegate(EActivity activity);
}
