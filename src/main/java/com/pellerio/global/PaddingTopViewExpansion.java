/*
 * Extends the base view expansion. When the window has FLAG_TRANSLUCENT_STATUS set, the content
 * root is padded down by the system status_bar_height dimension. The check runs once, in the
 * constructor, so it sees only the flags set before this object is built.
 */
package com.pellerio.global;

import android.view.View;
import android.view.WindowManager;

import com.pellerio.mvp.EActivity;
import com.pellerio.mvp.ViewExpansionDelegate;

/**
 * View expansion of the app's screens: besides the progress dialog, a screen drawn under a
 * translucent status bar gets its content moved down by the bar's height.
 */
public class PaddingTopViewExpansion extends ViewExpansionDelegate {

    public PaddingTopViewExpansion(EActivity activity) {
        super(activity);
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            View content = activity.findViewById(android.R.id.content);
            // getIdentifier returns 0 when the dimension isn't found. The padding call also zeroes
            // the other three sides of the content view.
            if (id > 0 && content != null) {
                content.setPadding(0, activity.getResources().getDimensionPixelSize(id), 0, 0);
            }
        }
    }
}
