/*
 * Passes every constructor straight to the de.hdodenhof CircleImageView, so the app can name its
 * own class in layouts; the two-argument form is the one that XML inflation uses.
 */
package com.pellerio.uikit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar view with a coloured border.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
