/*
 * Moves the view 10 dp each way twice, then 5 dp each way, over 500 ms, ending back at
 * translationX 0.
 */
package com.pellerio.uikit;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Shakes a view sideways to point at a wrong or missing input.
 */
public class ShakeAnimator {

    public static void doShake(View view) {
        float d = 10 * view.getResources().getDisplayMetrics().density;
        ObjectAnimator.ofFloat(view, "translationX", 0, d, -d, d, -d, d / 2, -d / 2, 0)
                .setDuration(500)
                .start();
    }
}
