/*
 * Holds one static helper for collapsible text, with two lines as the collapsed height.
 */
package com.pellerio.uikit;

import android.widget.TextView;

public class ViewUtils {
    private static final int COLLAPSED_LINES = 2;

    /**
     * Toggles a text between all its lines and the first two.
     */
    public static void expandTextView(TextView textView) {
        // Only Integer.MAX_VALUE counts as expanded; any other limit, two or not, expands on the
        // next call.
        if (textView.getMaxLines() == Integer.MAX_VALUE) {
            textView.setMaxLines(COLLAPSED_LINES);
        } else {
            textView.setMaxLines(Integer.MAX_VALUE);
        }
    }
}
