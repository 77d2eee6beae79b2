/*
 * Static default plus fluent setters. Each setter returns this, so new
 * ViewConfig().setProgressRes(a).setErrorRes(b) builds a whole config in one expression.
 */
package com.pellerio.mvp;

/**
 * Layouts a view expansion shows while a screen loads or after it failed.
 */
public class ViewConfig {
    private static ViewConfig defaultViewConfig = new ViewConfig();
    private int progressRes;
    private int errorRes;

    public static void setDefaultViewConfig(ViewConfig config) {
        defaultViewConfig = config;
    }

    public ViewConfig setProgressRes(int progressRes) {
        this.progressRes = progressRes;
        return this;
    }

    public ViewConfig setErrorRes(int errorRes) {
        this.errorRes = errorRes;
        return this;
    }
}
