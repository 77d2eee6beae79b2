/*
 * Returns the current display width and height in pixels from the context's resources, with no
 * conversion to dp.
 */
package com.veldalin.pellerio.crowdfunding;

import android.content.Context;

/**
 * Screen size in pixels, read from the display metrics.
 */
public class WindowsDPUtils {
    public static int getWindowsWidthPX(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowsHightPX(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
