/*
 * Html.ImageGetter that maps each img source to a drawable resource by name, through
 * getIdentifier. Every result gets the same square bounds, with a transparent placeholder as the
 * fallback.
 */
package com.pellerio.tool.emoji;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Resolves the source of an html img tag in emoji text to the app drawable of that name, sized to
 * one line of text. An unknown name gives an empty picture of the same size.
 */
public class MyImageGetter implements android.text.Html.ImageGetter {
    private final Context context;

    public MyImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // 20dp in pixels, truncated: at density 1.5 that is 30, at 2.75 it is 55.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        // getIdentifier returns 0 for a name with no drawable, and a null source skips the lookup.
        int id = source == null ? 0 : context.getResources().getIdentifier(source, "drawable", context.getPackageName());
        Drawable drawable = id == 0 ? new ColorDrawable(0) : context.getResources().getDrawable(id);
        // Bounds must be set because Html's image spans take their size from them; without bounds
        // the drawable would take no space.
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
