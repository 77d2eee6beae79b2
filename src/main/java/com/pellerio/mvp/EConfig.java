/*
 * Holds the two static factories EActivity uses for its delegates, defaulting to the plain
 * delegate constructors. A new provider affects only delegates made after it is set. The lifecycle
 * delegate is made in each activity's onCreate and the view expansion on the first getExpansion,
 * so setting providers before the first activity starts covers every screen.
 */
package com.pellerio.mvp;

/**
 * Application-wide providers for the delegates every {@link EActivity} gets.
 */
public class EConfig {
    /**
     * ActivityLifeCycleDelegate::new fits this interface because an EActivity is an Activity.
     */
    private static ActivityLifeCycleDelegateProvider activityLifeCycleDelegateProvider = ActivityLifeCycleDelegate::new;
    private static ViewExpansionDelegateProvider viewExpansionDelegateProvider = ViewExpansionDelegate::new;

    public static void setActivityLifeCycleDelegateProvider(ActivityLifeCycleDelegateProvider provider) {
        activityLifeCycleDelegateProvider = provider;
    }

    public static void setViewExpansionDelegateProvider(ViewExpansionDelegateProvider provider) {
        viewExpansionDelegateProvider = provider;
    }

    static ActivityLifeCycleDelegate createActivityLifeCycleDelegate(EActivity activity) {
        return activityLifeCycleDelegateProvider.createActivityLifeCycleDelegate(activity);
    }

    static ViewExpansionDelegate createViewExpansionDelegate(EActivity activity) {
        return viewExpansionDelegateProvider.createViewExpansionDelegate(activity);
    }
}
