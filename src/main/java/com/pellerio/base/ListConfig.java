/*
 * Holds list-screen flags and layout ids behind chainable setters. A process-wide default lives in
 * a static field, and each screen gets a clone of it, so one screen's setters never change the
 * default or another screen's copy.
 */
package com.pellerio.base;

/**
 * How a list screen behaves: pull to refresh, loading more at the end, the "no more" end marker,
 * and the layouts of its container and of its first-load progress.
 */
public class ListConfig implements Cloneable {
    /**
     * Starts with refresh and load more off, the end marker on, and both layout ids at 0. Since 0
     * is not a valid resource, a real container layout must be set before a list screen inflates.
     */
    private static ListConfig defaultListConfig = new ListConfig();

    private boolean refreshAble;
    private boolean loadmoreAble;
    private boolean noMoreAble = true;
    private boolean paddingNavigationBarAble;
    private int containerLayoutRes;
    private int containerProgressRes;

    public static void setDefaultListConfig(ListConfig config) {
        // Keeps the given object itself, not a copy, so later changes to it still alter the
        // default.
        defaultListConfig = config;
    }

    /**
     * A copy of the default, so a screen's changes stay its own.
     */
    public static ListConfig getDefaultListConfig() {
        try {
            // All fields are primitives, so the shallow clone is a full copy.
            return (ListConfig) defaultListConfig.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, as the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public ListConfig setRefreshAble(boolean refreshAble) {
        this.refreshAble = refreshAble;
        return this;
    }

    public ListConfig setLoadmoreAble(boolean loadmoreAble) {
        this.loadmoreAble = loadmoreAble;
        return this;
    }

    public ListConfig setNoMoreAble(boolean noMoreAble) {
        this.noMoreAble = noMoreAble;
        return this;
    }

    public ListConfig setPaddingNavigationBarAble(boolean paddingNavigationBarAble) {
        this.paddingNavigationBarAble = paddingNavigationBarAble;
        return this;
    }

    public ListConfig setContainerLayoutRes(int containerLayoutRes) {
        this.containerLayoutRes = containerLayoutRes;
        return this;
    }

    public ListConfig setContainerProgressRes(int containerProgressRes) {
        this.containerProgressRes = containerProgressRes;
        return this;
    }

    public boolean isRefreshAble() {
        return refreshAble;
    }

    public boolean isLoadmoreAble() {
        return loadmoreAble;
    }

    public boolean isNoMoreAble() {
        return noMoreAble;
    }

    public int getContainerLayoutRes() {
        return containerLayoutRes;
    }

    public int getContainerProgressRes() {
        return containerProgressRes;
    }
}
