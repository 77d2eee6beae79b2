/*
 * Records the display width in pixels once, at start-up, in a static field other code reads
 * directly.
 */
package com.pellerio.base;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Application base: keeps the screen width in pixels that list and dialog layouts size
 * themselves by.
 */
public class BaseApplication extends Application {
    /**
     * Zero before onCreate; this class sets it only there, from the metrics at that moment.
     */
    public static int sWidthPix;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        sWidthPix = metrics.widthPixels;
    }
}
