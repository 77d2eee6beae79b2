/*
 * Base class for loading dialogs. The constructor applies the LoadingDialog theme and a fully
 * transparent window background. Subclasses can size themselves from the shorter screen side that
 * getMinimumSideOfScreen returns.
 */
package com.pellerio.global.widget.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.veldalin.pellerio.R;

public abstract class ProgressBaseDialog extends Dialog {

    protected ProgressBaseDialog(Context context) {

        super(context, R.style.LoadingDialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    protected int getMinimumSideOfScreen(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Display.getSize needs API 13. Older devices fall back to the deprecated getWidth and
        // getHeight for the same minimum.
        if (Build.VERSION.SDK_INT >= 13) {
            Point point = new Point();
            display.getSize(point);
            return Math.min(point.x, point.y);
        } else {
            return Math.min(display.getWidth(), display.getHeight());
        }
    }
}
